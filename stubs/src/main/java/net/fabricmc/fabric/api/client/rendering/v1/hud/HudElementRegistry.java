package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's HUD registry. It keeps the mod's elements in order; the stand-in has
 * no vanilla layers, so the anchor is only recorded by its place.
 */
public final class HudElementRegistry {
    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /** Draws every element, as the game's HUD pass does each frame. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        ELEMENTS.values().forEach(element -> element.render(graphics, deltaTracker));
    }
}
