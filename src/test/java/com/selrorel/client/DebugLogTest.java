package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 18: with -Dscorecounter.debug=true the mod writes its events to the debug log. */
class DebugLogTest {
    @BeforeAll
    static void enableDebug() {
        // Read once when DebugLog loads, which happens at the start below.
        System.setProperty("scorecounter.debug", "true");
    }

    @Test
    void eventsAreWrittenToTheDebugLog() throws Exception {
        TestGame.join();
        TestGame.killOpponent();
        String log = Files.readString(TestGame.configDir().resolve("scorecounter-debug.log"));
        assertTrue(log.contains("[STARTUP]"), log);
        assertTrue(log.contains("[SAVE] player=Steve dimension=minecraft:overworld kind=kill"), log);
    }
}
