package net.minecraft.client.gui;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for the in-game GUI: the open screen, the HUD and the tab list. */
public final class Gui {
    public final Hud hud = new Hud();
    public final PlayerTabOverlay tabList = new PlayerTabOverlay();
    /** Set by Minecraft.setScreen. */
    public Screen screen;

    public Screen screen() {
        return screen;
    }

    /** Stand-in for the HUD's visibility, hidden with F1 in the game. */
    public static final class Hud {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }
}
