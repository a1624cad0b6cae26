package com.selrorel.client;

import com.google.common.collect.Multimaps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The player profiles PlayerHeads has seen, with their signed properties, kept in a JSON file so
 * a skin resolves on the next start without a profile lookup.
 */
final class SkinProfileStore
{
    /** The file form of a profile; GameProfile itself is not written, as its map is not plain data. */
    private record SavedProfile(UUID id, String name, List<Property> properties)
    {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** The file maps each remembered id to its profile: {"<uuid>": {"id": ..., "name": ..., "properties": [...]}}. */
    private static final Type FILE_TYPE = new TypeToken<Map<UUID, SavedProfile>>() {}.getType();

    private final Path file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();
    /** Set by a remember that changed something, so the periodic flush skips unchanged stores. */
    private boolean dirty;

    SkinProfileStore(Path file)
    {
        this.file = file;
    }

    /** Replaces the profiles with the file's; a missing file gives an empty store. */
    void load() throws IOException
    {
        profiles.clear();
        dirty = false;
        if (!Files.exists(file)) return;
        Map<UUID, SavedProfile> saved;
        try {
            saved = GSON.fromJson(Files.readString(file), FILE_TYPE);
        } catch (JsonParseException exception) {
            // Reported as an IOException, the one failure PlayerHeads.load catches and logs.
            throw new IOException("unreadable " + file + ": " + exception.getMessage(), exception);
        }
        if (saved == null) return;
        // The game's PropertyMap can't be changed once made, so it is built from the whole multimap.
        saved.forEach((id, profile) -> profiles.put(id, new GameProfile(profile.id(), profile.name(), new PropertyMap(Multimaps.index(profile.properties(), Property::name)))));
    }

    /** Keeps the newest profile for the id; an equal profile changes nothing. */
    void remember(UUID id, GameProfile profile)
    {
        if (profile.equals(profiles.get(id))) return;
        profiles.put(id, profile);
        dirty = true;
    }

    /** The remembered profile, or null. */
    GameProfile find(UUID id)
    {
        return profiles.get(id);
    }

    /** Writes every profile, but only when something changed since the last write or load. */
    void flush() throws IOException
    {
        if (!dirty) return;
        Map<UUID, SavedProfile> saved = new LinkedHashMap<>();
        profiles.forEach((id, profile) -> saved.put(id, new SavedProfile(profile.id(), profile.name(), List.copyOf(profile.properties().values()))));
        Files.createDirectories(file.getParent());
        Files.writeString(file, GSON.toJson(saved, FILE_TYPE));
        // Cleared only after a successful write, so a failed flush is retried on the next call.
        dirty = false;
    }
}
