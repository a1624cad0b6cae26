package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's input keys: keyboard keys by GLFW code, one Key object per code. */
public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    private InputConstants() {
    }

    public enum Type {
        KEYSYM;

        private final Map<Integer, Key> keys = new HashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, code -> new Key(this, code));
        }
    }

    public record Key(Type type, int value) {
        /** Printable GLFW codes are their ASCII letter or digit; the rest show their code. */
        public String getName() {
            if (value == -1) return "key.keyboard.unknown";
            return "key.keyboard." + (value > 32 && value < 97 ? Character.toString(value).toLowerCase() : Integer.toString(value));
        }

        public Component getDisplayName() {
            if (value == -1) return Component.literal("Not bound");
            return Component.literal(value > 32 && value < 97 ? Character.toString(value) : "Key " + value);
        }
    }
}
