package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.GameType;

/** Stand-in for a tab-list entry: the profile, game mode and skin. */
public final class PlayerInfo {
    private final GameProfile profile;
    private final GameType gameMode;

    public PlayerInfo(GameProfile profile, GameType gameMode) {
        this.profile = profile;
        this.gameMode = gameMode;
    }

    public GameProfile getProfile() {
        return profile;
    }

    public GameType getGameMode() {
        return gameMode;
    }

    public PlayerSkin getSkin() {
        // Always the default skin; the game's entry fetches the profile's skin.
        return DefaultPlayerSkin.get(profile.id());
    }
}
