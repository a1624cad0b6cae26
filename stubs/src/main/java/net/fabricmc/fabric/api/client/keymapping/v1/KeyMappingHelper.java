package net.fabricmc.fabric.api.client.keymapping.v1;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

/** Stand-in for Fabric API's key-mapping helper: registering adds the mapping to the options. */
public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    /**
     * No duplicate check here; Fabric throws when a mapping or its name repeats.
     */
    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        Minecraft client = Minecraft.getInstance();
        client.options.keyMappings = Arrays.copyOf(client.options.keyMappings, client.options.keyMappings.length + 1);
        client.options.keyMappings[client.options.keyMappings.length - 1] = mapping;
        KeyMapping.resetMapping();
        return mapping;
    }

    public static InputConstants.Key getBoundKeyOf(KeyMapping mapping) {
        return mapping.key;
    }
}
