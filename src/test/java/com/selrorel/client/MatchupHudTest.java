package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/** Job 10: the matchup HUD after a hit, and gone 30 s after the last one. */
class MatchupHudTest {
    private static final int SKY = 0xff78a7ff;

    /** The colour at the centre of the opponent's head, where the HUD draws it. */
    private static int opponentHead() {
        MatchupHudLayout layout = MatchupHud.layout("0 - 0");
        return CLIENT.render(0, 0).image().getRGB(layout.rightHeadX() + layout.headSize() / 2, layout.top() + layout.headSize() / 2);
    }

    @Test
    void theHudShowsTheOpponentAfterAHitForThirtySeconds() throws Exception {
        TestGame.join();
        ScoreHistory.clear();
        assertEquals(SKY, opponentHead());
        ScoreCounterClient.onAttack(TestGame.opponent);
        assertNotEquals(SKY, opponentHead());
        // Thirty seconds of nanoTime cannot pass in a test, so the last hit is moved back instead.
        Field last = MatchupHud.class.getDeclaredField("lastCombatNanos");
        last.setAccessible(true);
        last.setLong(null, System.nanoTime() - 30_000_000_000L);
        assertEquals(SKY, opponentHead());
    }
}
