package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

/** Stand-in for the client's game mode: the local mode, and the attack the game sends to the server. */
public final class MultiPlayerGameMode {
    public GameType getPlayerMode() {
        return GameType.SURVIVAL;
    }

    /** The stand-in has no server to send the attack to. */
    public void attack(Player player, Entity target) {
    }
}
