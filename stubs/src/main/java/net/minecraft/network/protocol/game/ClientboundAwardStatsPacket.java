package net.minecraft.network.protocol.game;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.stats.Stat;

/** Stand-in for the statistics packet. */
public record ClientboundAwardStatsPacket(Object2IntMap<Stat<?>> stats) {
}
