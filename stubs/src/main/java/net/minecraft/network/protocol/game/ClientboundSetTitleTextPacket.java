package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** Stand-in for the title text packet. */
public record ClientboundSetTitleTextPacket(Component text) {
}
