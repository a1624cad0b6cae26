/*
 * Drives the settings screen opened from the dashboard: toggle and position buttons must update
 * ScoreCounterConfig and its JSON file, Reset all scores must pass a confirm screen, and the
 * open-gui key must be rebindable with conflicts kept or replaced and saved to options.txt. Before
 * each test a fresh world is joined, ScoreHistory cleared and settings opened from a new
 * dashboard, so no test sees another's screen or scores.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.click;
import static com.selrorel.client.TestGame.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_E;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_K;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    /**
     * The reset test checks that cancelling and confirming both come back to this same instance.
     */
    private Screen settings;

    @BeforeEach
    void openSettings() {
        TestGame.join();
        ScoreHistory.clear();
        CLIENT.setScreen(new ScoreCounterScreen(null)); // not by O, which a test rebinds
        click("Settings");
        settings = assertInstanceOf(ScoreCounterSettingsScreen.class, screen());
    }

    /** Clicks by tooltip, as the On, Off and position labels repeat; gives the config file then. */
    private static JsonObject choose(String tooltip) throws Exception {
        Button button = screen().children().stream().filter(b -> b.getTooltip().message().getString().equals(tooltip)).findFirst().orElseThrow();
        // A left click one pixel inside the corner, with no tick, so the file read next already
        // holds what the click handler saved.
        screen().mouseClicked(new MouseButtonEvent(button.getX() + 1, button.getY() + 1, 0), false);
        return JsonParser.parseString(Files.readString(TestGame.configDir().resolve("scorecounter-config.json"))).getAsJsonObject();
    }

    private static void type(int key) {
        // Goes straight to the open screen with no tick, so the binding started by Change receives
        // the key at once.
        screen().keyPressed(new KeyEvent(key, 0, 0));
    }

    private static InputConstants.Key key(int key) {
        return InputConstants.Type.KEYSYM.getOrCreate(key);
    }

    private static String options() throws Exception {
        // Key bindings are saved to options.txt in the game dir, not to the mod's config file.
        return Files.readString(FabricLoader.getInstance().getGameDir().resolve("options.txt"));
    }

    @Test
    void togglesAndPositionsAreAppliedAndSaved() throws Exception {
        choose("Mod: Off");
        // Off twice stays off: the buttons set a state, they do not flip it.
        assertFalse(choose("Mod: Off").get("enabled").getAsBoolean());
        assertFalse(choose("Combat HUD: Off").get("hudEnabled").getAsBoolean());
        assertEquals("ABOVE", choose("Name-tag score: Above head").get("scoreTagPosition").getAsString());
        assertEquals("LEFT", choose("Tab-list score: Left").get("tabScorePosition").getAsString());
        assertEquals(List.of(false, false, "ABOVE", "LEFT"), List.of(ScoreCounterConfig.enabled(), ScoreCounterConfig.hudEnabled(),
                     ScoreCounterConfig.scoreTagPosition().name(), ScoreCounterConfig.tabScorePosition().name()));
    }

    @Test
    void resettingAllScoresAsksFirst() {
        ScoreHistory.recordKill(TestGame.profile("Alex").id(), "Alex", "mctiers:sword", 1);
        click("Reset all scores");
        // The first click only asks; the entry is cleared only after confirming.
        assertInstanceOf(ThemeConfirmScreen.class, screen());
        click("Cancel");
        assertSame(settings, screen());
        assertEquals(1, ScoreHistory.all().size());

        click("Reset all scores");
        click("Reset scores");
        assertSame(settings, screen());
        assertEquals(List.of(), ScoreHistory.all());
    }

    @Test
    void theOpenKeyIsRebound() throws Exception {
        // Inventory defaults to E, the key used below to make a conflict.
        KeyMapping inventory = Arrays.stream(CLIENT.options.keyMappings).filter(m -> m.getName().equals("key.inventory")).findFirst().orElseThrow();
        click("Keybinds");
        click("Change");
        type(GLFW_KEY_K);
        // Closed so that the K press reaches the game, where it opens the dashboard.
        CLIENT.setScreen(null);
        TestGame.press(GLFW_KEY_K);
        assertInstanceOf(ScoreCounterScreen.class, screen());

        click("Settings");
        click("Keybinds");
        click("Change");
        type(GLFW_KEY_E);
        // Cancel on the conflict keeps both mappings on their keys, K and E.
        click("Cancel");
        assertEquals(List.of(key(GLFW_KEY_K), key(GLFW_KEY_E)), List.of(ScoreCounterClient.openGuiKey().key, inventory.key));
        click("Change");
        type(GLFW_KEY_E);
        // Replacing gives E to open_gui and unbinds inventory, and both land in options.txt.
        click("Replace conflicts");
        assertEquals(List.of(key(GLFW_KEY_E), InputConstants.UNKNOWN), List.of(ScoreCounterClient.openGuiKey().key, inventory.key));
        assertTrue(options().contains("key_key.inventory:key.keyboard.unknown") && options().contains("key_key.scorecounter.open_gui:key.keyboard.e"), options());
        // O is the default that start registers, as StartTest checks.
        click("Reset to O");
        assertTrue(options().contains("key_key.scorecounter.open_gui:key.keyboard.o"), options());
    }
}
