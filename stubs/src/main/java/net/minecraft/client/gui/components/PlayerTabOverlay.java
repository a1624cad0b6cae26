package net.minecraft.client.gui.components;

import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/** Stand-in for the tab list: the name shown for each entry. */
public final class PlayerTabOverlay {
    public Component getNameForDisplay(PlayerInfo info) {
        return Component.literal(info.getProfile().name());
    }
}
