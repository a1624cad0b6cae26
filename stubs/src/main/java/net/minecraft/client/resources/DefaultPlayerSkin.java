package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/** Stand-in for the default skins: one of two chosen from the UUID, as in the game. */
public final class DefaultPlayerSkin {
    private DefaultPlayerSkin() {
    }

    public static PlayerSkin get(UUID id) {
        String name = (id.hashCode() & 1) == 0 ? "steve" : "alex";
        return new PlayerSkin(new PlayerSkin.Texture(Identifier.withDefaultNamespace("textures/entity/player/wide/" + name + ".png")));
    }
}
