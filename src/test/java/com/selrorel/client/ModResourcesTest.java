/*
 * Checks the packaged resources against the code. The mixin JSON must list exactly the compiled
 * mixin classes and name their package. The tab list must put the kill-death score on the chosen
 * side of an opponent's name and leave the local player's name alone.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ModResourcesTest {
    @Test
    void theMixinConfigListsEveryMixin() throws Exception {
        // The mod's own classes, not the test hook beside them in the same package.
        Path folder = Path.of(ScoreCounterClient.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("com/selrorel/client/mixin");
        Set<String> classes;
        try (Stream<Path> files = Files.list(folder)) {
            // Names with "$" are nested or anonymous classes, which the config does not list. The
            // suffix is stripped, and sorted sets make the comparison order-free.
            classes = files.map(file -> file.getFileName().toString()).filter(name -> !name.contains("$"))
                           .map(name -> name.replace(".class", "")).collect(Collectors.toCollection(TreeSet::new));
        }
        // Read from the classpath root, as the packaged mod sees it.
        try (var reader = new InputStreamReader(ScoreCounterClient.class.getResourceAsStream("/scorecounter.mixins.json"))) {
            var config = JsonParser.parseReader(reader).getAsJsonObject();
            Set<String> listed = new TreeSet<>();
            config.getAsJsonArray("client").forEach(name -> listed.add(name.getAsString()));
            // Set equality fails on a class missing from the config as well as on a listed name
            // with no class.
            assertEquals(classes, listed);
            assertEquals("com.selrorel.client.mixin", config.get("package").getAsString());
        }
    }

    @Test
    void theTabListShowsTheScoreBesideTheName() {
        TestGame.join();
        ScoreHistory.clear();
        // Three sword kills and one axe death for the same opponent; the tab shows the sum across
        // kits, 3-1.
        for (int i = 0; i < 3; i++) ScoreHistory.recordKill(TestGame.opponent.getUUID(), "Alex", "mctiers:sword", i);
        ScoreHistory.recordDeath(TestGame.opponent.getUUID(), "Alex", "mctiers:axe", 3);
        Component name = Component.literal("Alex");
        assertEquals("Alex 3-1", ScoreCounterClient.decorateTabName(TestGame.opponent.getUUID(), name).getString());
        // LEFT moves the score before the name. The local player's own entry never gets one.
        ScoreCounterConfig.setTabScorePosition(ScoreCounterConfig.TabScorePosition.LEFT);
        assertEquals("3-1 Alex", ScoreCounterClient.decorateTabName(TestGame.opponent.getUUID(), name).getString());
        assertEquals("Steve", ScoreCounterClient.decorateTabName(TestGame.self.getUUID(), Component.literal("Steve")).getString());
    }
}
