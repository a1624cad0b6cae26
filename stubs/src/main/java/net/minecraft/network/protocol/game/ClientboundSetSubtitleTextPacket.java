package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** Stand-in for the subtitle text packet. */
public record ClientboundSetSubtitleTextPacket(Component text) {
}
