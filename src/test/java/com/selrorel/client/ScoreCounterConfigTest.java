/*
 * Writes JSON into the test game's scorecounter-config.json and reloads ScoreCounterConfig, whose
 * values are static and shared by every test, so each test loads its own file first. It checks the
 * clamping of the stored HUD layout, the fallback for unknown position names, and which setters
 * reach the file.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ScoreCounterConfigTest {
    private static final Path FILE = TestGame.configDir().resolve("scorecounter-config.json");

    private static void load(String json) throws Exception {
        // The config dir may not exist yet in a fresh game dir, and writeString needs the parent
        // folder.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        ScoreCounterConfig.load();
    }

    @Test
    void storedLayoutIsClamped() throws Exception {
        // 1.7 clamps to 1 and a scale of 10 clamps to 4.
        load("{\"hudX\": 1.7, \"hudScale\": 10}");
        assertEquals(1, ScoreCounterConfig.hudX());
        assertEquals(4, ScoreCounterConfig.hudScale());
        // NaN falls back to 0.5 rather than to a bound, and 0.1 rises to the lower bound 0.25.
        load("{\"hudX\": NaN, \"hudScale\": 0.1}");
        assertEquals(0.5, ScoreCounterConfig.hudX());
        assertEquals(0.25, ScoreCounterConfig.hudScale());
    }

    @Test
    void unknownPositionNamesFallBackToRight() throws Exception {
        load("{\"scoreTagPosition\": \"ABOVE\", \"tabScorePosition\": \"OFF\"}");
        // The first load set a valid ABOVE, so RIGHT afterwards shows that an unknown name resets
        // the value rather than keeping the last one.
        load("{\"scoreTagPosition\": \"BELOW\", \"tabScorePosition\": \"\"}");
        assertEquals(ScoreCounterConfig.ScoreTagPosition.RIGHT, ScoreCounterConfig.scoreTagPosition());
        assertEquals(ScoreCounterConfig.TabScorePosition.RIGHT, ScoreCounterConfig.tabScorePosition());
    }

    @Test
    void changedSettingsAreReadBackFromTheFile() throws Exception {
        load("{\"tabScorePosition\": \"RIGHT\"}");
        ScoreCounterConfig.setTabScorePosition(ScoreCounterConfig.TabScorePosition.LEFT);
        ScoreCounterConfig.setHudLayout(0.25, 0.75, 2);
        ScoreCounterConfig.saveHudLayout();
        // Never saved, so the load below must bring back 0.25, 0.75 and 2.
        ScoreCounterConfig.setHudLayout(0.5, 0, 1);
        ScoreCounterConfig.load();
        assertEquals(0.25, ScoreCounterConfig.hudX());
        assertEquals(0.75, ScoreCounterConfig.hudY());
        assertEquals(2, ScoreCounterConfig.hudScale());
        JsonObject json = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals("LEFT", json.get("tabScorePosition").getAsString());
    }
}
