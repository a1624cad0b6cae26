package net.minecraft.network.protocol.game;

/** Stand-in for the hurt-animation packet. */
public record ClientboundHurtAnimationPacket(int id, float yaw) {
}
