package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game options: the key mappings, saved to options.txt in the game dir. */
public final class Options {
    private static final KeyMapping.Category MOVEMENT = KeyMapping.Category.register(Identifier.withDefaultNamespace("movement"));
    private static final KeyMapping.Category INVENTORY = KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory"));

    /**
     * Only four mappings here; the game's options hold every vanilla control.
     */
    public KeyMapping[] keyMappings = {
            new KeyMapping("key.forward", GLFW.GLFW_KEY_W, MOVEMENT),
            new KeyMapping("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT),
            new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, INVENTORY),
            new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, INVENTORY),
    };

    /**
     * Only key lines are written, and failures throw; the game writes every option and logs a
     * failure.
     */
    public void save() {
        String lines = Arrays.stream(keyMappings).map(mapping -> "key_" + mapping.getName() + ":" + mapping.key.getName())
                             .collect(Collectors.joining(System.lineSeparator(), "", System.lineSeparator()));
        try {
            Files.createDirectories(FabricLoader.getInstance().getGameDir());
            Files.writeString(FabricLoader.getInstance().getGameDir().resolve("options.txt"), lines);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
