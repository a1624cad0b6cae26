package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the local player, who holds the connection. */
public final class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    /**
     * The game takes the profile from the connection instead.
     */
    public LocalPlayer(ClientLevel level, GameProfile profile, ClientPacketListener connection) {
        super(level, profile);
        this.connection = connection;
    }
}
