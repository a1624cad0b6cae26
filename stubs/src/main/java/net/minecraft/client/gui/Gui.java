package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Stand-in for the in-game GUI: the open screen, the HUD, the tab list and the chat lines. */
public final class Gui {
    public final Hud hud = new Hud();
    public final PlayerTabOverlay tabList = new PlayerTabOverlay();
    public final List<Component> chat = new ArrayList<>();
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
