package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for brigadier's dispatcher: literal words only, walked from the registered roots. */
public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier merges a repeated root literal into one node; here it is added again and
        // execute only finds the first.
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        List<LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = level.stream().filter(child -> child.getLiteral().equals(word)).findFirst()
                        .orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command: " + input));
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
