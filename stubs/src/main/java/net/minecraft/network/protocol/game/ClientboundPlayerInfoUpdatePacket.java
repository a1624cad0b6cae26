package net.minecraft.network.protocol.game;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.level.GameType;

/** Stand-in for the tab-list update packet. */
public record ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, List<Entry> entries) {
    public enum Action {
        /**
         * The game's enum has more actions.
         */
        ADD_PLAYER, UPDATE_GAME_MODE
    }

    public record Entry(UUID profileId, GameType gameMode) {
    }
}
