/*
 * Draws a player's face in a GUI from a skin that is resolved lazily and cached in memory, backed
 * by a profile store saved to a JSON file in the config directory. Each draw looks up the stored
 * profile for the id, first harvesting it from the tab list when connected. If no request is in
 * flight or backing off, it starts either a texture request for a known profile or an asynchronous
 * profile lookup by id and then by name. Completion handlers hop back to the client thread before
 * touching the shared maps, and each failure sets a 60-second retry delay. tick harvests profiles
 * about once a second and flushes the store about every five seconds; stop makes late callbacks
 * discard their results.
 */
package com.selrorel.client;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

/** Keeps fetched player profiles and their resolved Mojang textures. */
final class PlayerHeads
{
    /**
     * Profile store backed by scorecounter-skins.json; load reads it and flush writes it.
     */
    private static final SkinProfileStore PROFILES = new SkinProfileStore(FabricLoader.getInstance().getConfigDir()
                                                                                                      .resolve("scorecounter-skins.json"));
    /**
     * Resolved skins by player id; once present, skin() returns this ahead of the tab-list or
     * default skin.
     */
    private static final Map<UUID, PlayerSkin> SKINS = new HashMap<>();
    /**
     * The profile each cached skin was built from; a stored profile that no longer equals this
     * entry triggers a new texture request.
     */
    private static final Map<UUID, GameProfile> LOADED = new HashMap<>();
    /**
     * Ids with a request in flight, so draws every frame do not start duplicate lookups.
     */
    private static final Set<UUID> PENDING = new HashSet<>();
    /**
     * Wall-clock millis before which a failed id may not be retried; a missing entry reads as 0,
     * which allows an immediate attempt.
     */
    private static final Map<UUID, Long> RETRY_AFTER = new HashMap<>();
    /**
     * Two daemon threads for the blocking profile-resolver calls, so they do not keep the process
     * alive; stop interrupts them with shutdownNow.
     */
    private static final java.util.concurrent.ExecutorService LOOKUPS =
            Executors.newFixedThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "Score Counter skin lookup");
                thread.setDaemon(true);
                return thread;
            });
    private static int ticks;
    private static boolean stopped;

    private PlayerHeads()
    {
    }

    static void load()
    {
        try {
            // An IO failure is only logged; the store keeps whatever state its load left.
            PROFILES.load();
        } catch (java.io.IOException exception) {
            DebugLog.write("SKIN_CACHE", "load_failed=" + exception.getMessage());
        }
    }

    /** Saves a full profile already returned by Minecraft itself. */
    static void remember(GameProfile profile)
    {
        Minecraft client = Minecraft.getInstance();
        // When connected, the tab list's profile for the same id is saved in preference to the one
        // passed in.
        PlayerInfo info = client.getConnection() == null ? null : client.getConnection().getPlayerInfo(profile.id());
        PROFILES.remember(profile.id(), info == null ? profile : info.getProfile());
    }

    /** Harvests profiles from the client's tab list and advances persistence. */
    static void tick(Minecraft client)
    {
        ticks++;
        // At 20 client ticks per second, this branch runs about once a second and only while
        // connected.
        if (ticks % 20 == 0 && client.getConnection() != null) {
            if (client.player != null) remember(client.player.getGameProfile());
            // Saves tab-list profiles of every player in the score history, so their heads can
            // still be drawn from the store after they leave.
            for (ScoreStore.Entry entry : ScoreHistory.all()) {
                PlayerInfo info = client.getConnection().getPlayerInfo(entry.id());
                if (info != null) PROFILES.remember(entry.id(), info.getProfile());
            }
        }
        // Flushing runs about every five seconds whether or not a connection exists.
        if (ticks % 100 == 0) flush();
    }

    /** Persists and cancels lookups before the client is destroyed. */
    static void stop()
    {
        // Setting the flag first makes handlers still queued on the client thread drop their
        // results instead of starting new lookups.
        stopped = true;
        flush();
        LOOKUPS.shutdownNow();
    }

    private static void flush()
    {
        try {
            PROFILES.flush();
        } catch (java.io.IOException exception) {
            DebugLog.write("SKIN_CACHE", "save_failed=" + exception.getMessage());
        }
    }

    static void draw(GuiGraphicsExtractor graphics, UUID id, String name, int x, int y, int size)
    {
        // Both blits read the 64x64 skin texture: the face at (8,8), then the overlay layer at
        // (40,8) drawn over it, each 8x8 region scaled to size.
        Identifier texture = skin(id, name).body().texturePath();
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 8, 8, size, size, 8, 8, 64, 64, -1);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 40, 8, size, size, 8, 8, 64, 64, -1);
    }

    private static PlayerSkin skin(UUID id, String name)
    {
        Minecraft client = Minecraft.getInstance();
        PlayerInfo info = client.getConnection() == null ? null : client.getConnection().getPlayerInfo(id);
        if (info != null) PROFILES.remember(id, info.getProfile());

        GameProfile profile = PROFILES.find(id);
        // A new request starts only when not stopped, none is pending for this id, and any retry
        // delay has passed.
        if (!stopped && !PENDING.contains(id) && System.currentTimeMillis() >= RETRY_AFTER.getOrDefault(id, 0L)) {
            // A known profile that differs from the one last loaded gets a texture request; with
            // no profile and no cached skin, the profile itself is looked up.
            if (profile != null && !profile.equals(LOADED.get(id))) requestSkin(id, profile);
            else if (profile == null && !SKINS.containsKey(id)) requestProfile(id, name);
        }

        PlayerSkin cached = SKINS.get(id);
        // Fallback order: cached skin, then the tab list's skin, then the default skin chosen from
        // the id.
        return cached != null ? cached : info == null ? DefaultPlayerSkin.get(id) : info.getSkin();
    }

    private static void requestSkin(UUID id, GameProfile profile)
    {
        PENDING.add(id);
        Minecraft client = Minecraft.getInstance();
        client.getSkinManager().get(profile).whenComplete((skin, error) -> client.execute(() -> {
            PENDING.remove(id);
            if (stopped) return;
            // An error, a null result or an empty Optional all set the 60-second delay and leave
            // any older cached skin in place.
            if (error != null || skin == null || skin.isEmpty()) {
                RETRY_AFTER.put(id, System.currentTimeMillis() + 60_000L);
                DebugLog.write("SKIN_CACHE", "texture_lookup_failed player=" + profile.name());
                return;
            }
            SKINS.put(id, skin.get());
            LOADED.put(id, profile);
            RETRY_AFTER.remove(id);
        }));
    }

    private static void requestProfile(UUID id, String name)
    {
        PENDING.add(id);
        Minecraft client = Minecraft.getInstance();
        CompletableFuture.supplyAsync(() -> {
            net.minecraft.server.players.ProfileResolver resolver = client.services().profileResolver();
            java.util.Optional<GameProfile> profile = resolver.fetchById(id);
            // The name fallback runs only when the id lookup finds nothing and the name is 1 to 16
            // letters, digits or underscores.
            if (profile.isEmpty() && name != null && name.matches("[A-Za-z0-9_]{1,16}")) profile = resolver.fetchByName(name);
            return profile;
        }, LOOKUPS).whenComplete((profile, error) -> client.execute(() -> {
            PENDING.remove(id);
            if (stopped) return;
            if (error != null || profile == null || profile.isEmpty()) {
                RETRY_AFTER.put(id, System.currentTimeMillis() + 60_000L);
                DebugLog.write("SKIN_CACHE", "profile_lookup_unavailable player=" + name);
                return;
            }
            // A profile saved meanwhile, such as one harvested from the tab list, is kept rather
            // than replaced by the fetched one.
            if (PROFILES.find(id) == null) PROFILES.remember(id, profile.get());
            GameProfile saved = PROFILES.find(id);
            // The texture request uses whichever profile the store now holds.
            if (saved != null) requestSkin(id, saved);
            else {
                RETRY_AFTER.put(id, System.currentTimeMillis() + 60_000L);
                DebugLog.write("SKIN_CACHE", "profile_lookup_unavailable player=" + name);
            }
        }));
    }

}
