package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Stand-in for the respawn packet: the dimension to respawn in. */
public record ClientboundRespawnPacket(CommonPlayerSpawnInfo commonPlayerSpawnInfo) {
    /** Stand-in for the spawn info. */
    public record CommonPlayerSpawnInfo(ResourceKey<Level> dimension) {
    }
}
