package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/**
 * Stand-in for the skin manager. It loads no textures: a profile with a textures property gets a
 * skin named after that property's value, and one without gets an empty answer.
 */
public final class SkinManager {
    /** Profiles asked about, newest last; the host reads it to see what was requested. */
    public final java.util.List<GameProfile> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public CompletableFuture<Optional<PlayerSkin>> get(GameProfile profile) {
        requests.add(profile);
        Optional<PlayerSkin> skin = profile.properties().get("textures").stream().findFirst().map(Property::value)
                .map(value -> new PlayerSkin(new PlayerSkin.Texture(Identifier.withDefaultNamespace("skins/" + Integer.toHexString(value.hashCode())))));
        return CompletableFuture.completedFuture(skin);
    }
}
