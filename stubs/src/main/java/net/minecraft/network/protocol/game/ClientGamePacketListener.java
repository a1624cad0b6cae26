package net.minecraft.network.protocol.game;

/** Stand-in for the client's packet handler type, which the packets' handle methods take. */
public interface ClientGamePacketListener {
}
