package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

/** Stand-in for the packet that takes players off the tab list. */
public record ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
}
