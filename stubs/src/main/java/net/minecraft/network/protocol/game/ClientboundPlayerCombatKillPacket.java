package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

/** Stand-in for the packet that tells a player they were killed, with the death message. */
public record ClientboundPlayerCombatKillPacket(int playerId, Component message) {
}
