package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** Stand-in for the action-bar text packet. */
public record ClientboundSetActionBarTextPacket(Component text) {
}
