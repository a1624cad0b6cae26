package net.minecraft.network.protocol.game;

/** Stand-in for the entity metadata packet: only the entity id. */
public record ClientboundSetEntityDataPacket(int id) {
}
