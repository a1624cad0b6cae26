package com.selrorel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Opens and closes the mod's screens. A request waits for the next client tick, so no screen is
 * swapped while another is still handling the click or key that asked for it.
 */
final class ScreenNavigation {
    private static Screen pending;
    private static boolean requested;

    private ScreenNavigation() { }

    /** Asks for the screen to show at the next tick; null goes back to the game. */
    static void open(Screen screen) {
        pending = screen;
        requested = true;
    }

    static void sync(Minecraft client) {
        if (!requested) return;
        // Cleared before setScreen, since a screen's removed() may itself ask for another one.
        Screen screen = pending;
        pending = null;
        requested = false;
        client.setScreen(screen);
    }
}
