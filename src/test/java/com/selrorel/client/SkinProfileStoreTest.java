/*
 * Round-trips two profiles, one with no properties and one with a signed textures property and an
 * unsigned one, through SkinProfileStore's file: a new store loading the flushed file must return
 * equal profiles and null for an unknown id.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.common.collect.ImmutableMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SkinProfileStoreTest
{
    @Test
    void flushedProfilesLoadBackEqual(@TempDir Path dir) throws Exception
    {
        // The config folder is absent from the empty temp dir, so load and flush run without it
        // existing first.
        Path file = dir.resolve("config/scorecounter-skins.json");
        GameProfile plain = new GameProfile(UUID.randomUUID(), "Plain");
        GameProfile skinned = new GameProfile(UUID.randomUUID(), "Skinned", new PropertyMap(ImmutableMultimap.of(
                "textures", new Property("textures", "dGV4dHVyZXM=", "c2ln"),
                "unsigned", new Property("unsigned", "v"))));

        SkinProfileStore store = new SkinProfileStore(file);
        store.load();
        store.remember(plain.id(), plain);
        store.remember(skinned.id(), skinned);
        store.flush();

        SkinProfileStore reloaded = new SkinProfileStore(file);
        reloaded.load();
        // Record equality covers the property map, so the signature and the null signature both
        // have to survive the file.
        assertEquals(plain, reloaded.find(plain.id()));
        assertEquals(skinned, reloaded.find(skinned.id()));
        assertNull(reloaded.find(UUID.randomUUID()));
    }
}
