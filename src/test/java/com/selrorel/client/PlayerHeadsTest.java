package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.Test;

class PlayerHeadsTest {
    @Test
    void aSavedProfileDrawsAnOfflineHeadWithoutALookup() throws Exception {
        GameProfile saved = TestGame.profile("Offline");
        saved.properties().put("textures", new Property("textures", "skin-of-offline", "signature"));
        SkinProfileStore store = new SkinProfileStore(TestGame.configDir().resolve("scorecounter-skins.json"));
        store.remember(saved.id(), saved);
        store.flush();

        TestGame.join();
        PlayerHeads.draw(new GuiGraphicsExtractor(CLIENT.getWindow()), saved.id(), saved.name(), 0, 0, 16);
        assertEquals(List.of(saved), CLIENT.getSkinManager().requests);
        assertEquals(0, CLIENT.services().profileResolver().lookups.get());
    }
}
