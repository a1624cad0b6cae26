package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;

/** Stand-in for the profile lookup service: it answers from the profiles the stand-in game knows. */
public final class ProfileResolver {
    /** Lookups made so far, never over a network. */
    public final AtomicInteger lookups = new AtomicInteger();

    public Optional<GameProfile> fetchById(UUID id) {
        lookups.incrementAndGet();
        return Minecraft.getInstance().knownProfiles.stream().filter(profile -> profile.id().equals(id)).findFirst();
    }

    public Optional<GameProfile> fetchByName(String name) {
        lookups.incrementAndGet();
        return Minecraft.getInstance().knownProfiles.stream().filter(profile -> profile.name().equalsIgnoreCase(name)).findFirst();
    }
}
