package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Stand-in for a key mapping: its bound key and the presses not yet consumed. */
public class KeyMapping {
    private static final Map<InputConstants.Key, KeyMapping> BY_KEY = new HashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    /** The bound key; Fabric's helper reads it. */
    public InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, Category category) {
        this.name = name;
        this.defaultKey = InputConstants.Type.KEYSYM.getOrCreate(keyCode);
        this.key = defaultKey;
        this.category = category;
    }

    /** A key press from the window: the mapping bound to that key counts a click. */
    public static void click(InputConstants.Key key) {
        KeyMapping mapping = BY_KEY.get(key);
        if (mapping != null) mapping.clickCount++;
    }

    /** Rebuilds the key lookup from the options' mappings. */
    public static void resetMapping() {
        BY_KEY.clear();
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) BY_KEY.putIfAbsent(mapping.key, mapping);
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    /** Stand-in for a key-mapping category of the controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
