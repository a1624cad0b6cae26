/*
 * Checks how PlayerHeads.draw obtains skins. A profile saved in SkinProfileStore is drawn without
 * asking the profile resolver. A failed lookup is not retried on every frame. Lookups are counted
 * by the test client's profile resolver, and skin requests are read from its skin manager's list.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.Test;

class PlayerHeadsTest {
    @Test
    void aSavedProfileDrawsAnOfflineHeadWithoutALookup() throws Exception {
        GameProfile offline = TestGame.profile("Offline");
        // Same id and name as the plain profile, but carrying a textures property.
        GameProfile saved = new GameProfile(offline.id(), offline.name(), new PropertyMap(ImmutableMultimap.of("textures", new Property("textures", "skin-of-offline", "signature"))));
        SkinProfileStore store = new SkinProfileStore(TestGame.configDir().resolve("scorecounter-skins.json"));
        store.remember(saved.id(), saved);
        // Written to the skins file before joining, so PlayerHeads.load can find it.
        store.flush();

        TestGame.join();
        PlayerHeads.load();
        int lookups = CLIENT.services().profileResolver().lookups.get();
        draw(saved);
        // The last skin request is the saved profile itself, and the lookup count is unchanged, so
        // no resolver call was made.
        assertEquals(saved, CLIENT.getSkinManager().requests.get(CLIENT.getSkinManager().requests.size() - 1));
        assertEquals(lookups, CLIENT.services().profileResolver().lookups.get());
    }

    @Test
    void aFailedLookupWaitsAMinuteBeforeTheNextOne() throws Exception {
        TestGame.join();
        GameProfile unknown = TestGame.profile("Nobody");
        int lookups = CLIENT.services().profileResolver().lookups.get();
        // Drawn every frame while the lookup runs on its own thread and its failure is handed back.
        for (int frame = 0; frame < 50; frame++) {
            draw(unknown);
            Thread.sleep(10);
            CLIENT.tick();
        }
        // Fifty frames at about 10 ms each take roughly half a second. The expected rise is two
        // lookups, not one per frame, so failures are not retried within that span.
        assertEquals(lookups + 2, CLIENT.services().profileResolver().lookups.get());
    }

    private static void draw(GameProfile profile) {
        PlayerHeads.draw(new GuiGraphicsExtractor(CLIENT.getWindow()), profile.id(), profile.name(), 0, 0, 16);
    }
}
