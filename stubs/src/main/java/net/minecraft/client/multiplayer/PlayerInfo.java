package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.level.GameType;

/** Stand-in for a tab-list entry: the profile, game mode, display name and skin. */
public final class PlayerInfo {
    private final GameProfile profile;
    private GameType gameMode;
    private Component tabListDisplayName;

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

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public Component getTabListDisplayName() {
        return tabListDisplayName;
    }

    public void setTabListDisplayName(Component name) {
        tabListDisplayName = name;
    }

    public PlayerSkin getSkin() {
        return DefaultPlayerSkin.get(profile.id());
    }
}
