package net.minecraft.network.protocol.game;

/** Stand-in for the local player's health packet. */
public record ClientboundSetHealthPacket(float health) {
    public float getHealth() {
        return health;
    }
}
