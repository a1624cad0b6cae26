package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.opponent;
import static com.selrorel.client.TestGame.self;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** Job 19: leaving a server drops tracking; switching the mod off stops it and hides the scores. */
class LeavingTest {
    @Test
    void leavingForgetsWhoHitWhom() {
        TestGame.join();
        ScoreHistory.clear();
        TestGame.hit(opponent, self);
        var player = CLIENT.player;
        ClientLevel level = CLIENT.level;
        CLIENT.disconnect();
        // Back on the same level and connection, so only the disconnect can have reset anything.
        CLIENT.player = player;
        CLIENT.level = level;
        TestGame.die(opponent);
        assertNull(ScoreHistory.get(opponent.getUUID(), "all"));
    }

    @Test
    void switchingOffStopsTrackingAndHidesScores() {
        TestGame.join();
        ScoreHistory.clear();
        ScoreHistory.recordKill(opponent.getUUID(), "Alex", "mctiers:sword", 1);
        ScoreCounterConfig.toggleEnabled();
        TestGame.killOpponent();
        assertEquals(1, ScoreHistory.get(opponent.getUUID(), "all").kills());
        assertNull(ScoreCounterClient.scoreLabel(opponent.getUUID()));
        assertEquals("Alex", ScoreCounterClient.decorateTabName(opponent.getUUID(), Component.literal("Alex")).getString());
        ScoreCounterConfig.toggleEnabled();
    }
}
