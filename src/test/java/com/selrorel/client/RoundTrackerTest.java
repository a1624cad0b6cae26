/*
 * Checks RoundTracker's classify, where a summary line outranks a loss and a loss outranks a win,
 * and its round guard, under which claimResult fails after prepare alone and succeeds once per
 * fight.
 */
package com.selrorel.client;

import static com.selrorel.client.RoundTracker.classify;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RoundTrackerTest {
    @Test
    void summaryOutranksLossWhichOutranksWin() {
        // The line holds both a winner/loser summary and "you lost", yet classifies as SUMMARY.
        assertEquals(RoundTracker.Signal.SUMMARY, classify("Winner: Alex  Loser: Steve (you lost)"));
        assertEquals(RoundTracker.Signal.LOSS, classify("Round won by Alex, you lost"));
        assertEquals(RoundTracker.Signal.WIN, classify("VICTORY!"));
    }

    @Test
    void getReadyPreparesAndOnlyABareFightStartsTheFight() {
        assertEquals(RoundTracker.Signal.PREPARE, classify("  Get   ready for round 2"));
        assertEquals(RoundTracker.Signal.FIGHT, classify("FIGHT!"));
        // Extra words after Fight make it NONE, unlike the bare FIGHT! above.
        assertEquals(RoundTracker.Signal.NONE, classify("Fight on"));
    }

    @Test
    void eachRoundClaimsOneResult() {
        RoundTracker tracker = new RoundTracker();
        tracker.prepare();
        assertFalse(tracker.claimResult());
        tracker.fight();
        assertTrue(tracker.claimResult());
        assertFalse(tracker.claimResult());
        tracker.fight();
        assertTrue(tracker.claimResult());
    }
}
