package net.minecraft.network.protocol.game;

import it.unimi.dsi.fastutil.ints.IntList;

/** Stand-in for the packet that removes entities. */
public record ClientboundRemoveEntitiesPacket(IntList entityIds) {
    public IntList getEntityIds() {
        return entityIds;
    }
}
