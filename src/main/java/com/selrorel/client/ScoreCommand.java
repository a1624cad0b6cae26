/*
 * Registers the client command /scorecounter reset, which clears every stored score through
 * ScoreCounterClient.resetScores and confirms in chat. The bare /scorecounter literal has no
 * executor of its own.
 */
package com.selrorel.client;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.minecraft.network.chat.Component;

/** Registers the mod's client-side slash command. */
final class ScoreCommand
{
    private ScoreCommand()
    {
    }

    static void register()
    {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommands.literal("scorecounter")
                              .then(ClientCommands.literal("reset").executes(context -> {
                                  ScoreCounterClient.resetScores();
                                  context.getSource().sendFeedback(Component.literal("[ScoreCounter] All scores reset."));
                                  // A return of 1 reports success to the command dispatcher.
                                  return 1;
                              }))));
    }
}
