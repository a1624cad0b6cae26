/*
 * Exercises DeathEvidenceTracker through a consumer that appends every Decision to a list, so each
 * test reads the latest verdict's reason, player, killer and acceptance. Players a, b and c are
 * each tied to their own token by an observation. Evidence with another token, or for an
 * unobserved id, is rejected by reason. The tests cover tick windows for damage and totems, killer
 * choice, one decision per life, respawns and match notices.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selrorel.client.DeathEvidenceTracker.Decision;
import com.selrorel.client.DeathEvidenceTracker.Notice;
import com.selrorel.client.DeathEvidenceTracker.Signal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class DeathEvidenceTrackerTest {
    private final List<Decision<String>> out = new ArrayList<>();
    private final DeathEvidenceTracker<String> tracker = new DeathEvidenceTracker<>(out::add);
    private final UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
    private final Object ta = new Object(), tb = new Object(), tc = new Object();

    /**
     * The most recent decision emitted by the tracker.
     */
    private Decision<String> last() { return out.get(out.size() - 1); }

    /**
     * Sends a death-status signal and returns the decision it produced.
     */
    private Decision<String> death(UUID id, Object token, long tick) {
        tracker.signal(id, token, Signal.DEATH_STATUS, tick);
        return last();
    }

    /**
     * Observes all three players with the third argument true; other tests pass false there to
     * report a death seen in state.
     */
    private void seeAll(long tick) {
        tracker.observe(a, ta, true, false, "a", tick);
        tracker.observe(b, tb, true, false, "b", tick);
        tracker.observe(c, tc, true, false, "c", tick);
    }

    @Test
    void evidenceWithAnotherTokenIsIgnored() {
        seeAll(0);
        Object old = new Object();
        // Damage under a token a was never observed with does not count, so the observed death at
        // tick 6 finds no recent damage.
        tracker.damage(a, old, 5);
        tracker.observe(a, ta, false, false, "a", 6);
        assertEquals("no recent damage", last().reason());
        assertEquals("stale token", death(b, old, 7).reason());
        assertEquals("accepted", death(b, tb, 8).reason());
        // An id never observed is rejected even though its token belongs to someone else.
        assertEquals("unobserved", death(UUID.randomUUID(), ta, 9).reason());
    }

    @Test
    void totemWithin40TicksBlocksADeathSeenOnlyInState() {
        seeAll(0);
        // The totem at tick 5 and the state death at 30 are 25 ticks apart, inside 40, so the
        // death is blocked. At 50 the gap is 45, so the same evidence is accepted. The
        // false-flagged call in between emits nothing, as the size check shows.
        tracker.totem(a, ta, 5);
        tracker.damage(a, ta, 10);
        tracker.spectator(a, ta, true, true, 30);
        assertEquals("recent totem", last().reason());
        tracker.spectator(a, ta, true, false, 50);
        assertEquals(1, out.size());
        tracker.spectator(a, ta, true, true, 50);
        assertEquals("accepted", last().reason());
    }

    @Test
    void killerIsAttackerThenOpponentThenNobody() {
        seeAll(0);
        UUID d = UUID.randomUUID();
        tracker.observe(d, "d", true, false, "d", 0);
        // Player a has opponent c from combat and attacker b from damage. The null source at 11
        // does not erase b, so b is credited.
        tracker.combat(a, ta, c, 0);
        tracker.damageSource(a, ta, b, 10);
        tracker.damageSource(a, ta, null, 11);
        assertEquals(b, death(a, ta, 20).killer());
        // Player c's attacker b is from tick 0, 250 ticks before death, while the combat opponent
        // a is from tick 100, so the credit goes to a.
        tracker.damageSource(c, tc, b, 0);
        tracker.combat(c, tc, a, 100);
        assertEquals(a, death(c, tc, 250).killer());
        // Self-inflicted damage gives no killer, and d, with neither attacker nor opponent, also
        // gets none.
        tracker.damageSource(b, tb, b, 300);
        assertNull(death(b, tb, 301).killer());
        assertNull(death(d, "d", 302).killer());
    }

    @Test
    void aDecidedLifeRejectsLaterEvidence() {
        seeAll(0);
        death(a, ta, 1);
        // Once a life has a decision, later server notices and statistics are reported but
        // rejected.
        tracker.serverDeathNotice(a, b, 2);
        assertEquals("already decided", last().reason());
        tracker.statistic(a, false, 3);
        assertEquals("already decided", last().reason());
    }

    @Test
    void respawnBeginsANewLifeAtTheNextObservation() {
        seeAll(0);
        death(a, ta, 1);
        // A respawn alone does not open a new life. The next observation does, after which a death
        // is accepted again.
        tracker.respawn(a, 2);
        assertEquals("already decided", death(a, ta, 3).reason());
        tracker.observe(a, ta, true, false, "a2", 4);
        assertEquals("accepted", death(a, ta, 5).reason());
    }

    @Test
    void aWinKillsTheLocalPlayersLastOpponent() {
        seeAll(0);
        // A true statistic for a records a death for a's last combat opponent b, with a as killer.
        tracker.combat(a, ta, b, 0);
        tracker.statistic(a, true, 10);
        assertEquals(List.of(true, b, a), List.of(last().accepted(), last().player(), last().killer()));
    }

    @Test
    void abortDropsAllCredit() {
        seeAll(0);
        tracker.damageSource(a, ta, b, 1);
        tracker.combat(a, ta, c, 1);
        // ABORT clears both the attacker and the opponent, so the next death has no killer and a
        // later WON finds no opponent.
        tracker.notice(a, Notice.ABORT, 2);
        assertNull(death(a, ta, 3).killer());
        tracker.notice(a, Notice.WON, 4);
        assertEquals("no opponent", last().reason());
    }

    @Test
    void startBeginsNewLivesForEveryone() {
        seeAll(0);
        // START clears every player's decided life and b's credited attacker c, so both die again,
        // accepted, and b's killer is null.
        tracker.damageSource(b, tb, c, 0);
        death(a, ta, 1);
        death(b, tb, 1);
        tracker.notice(a, Notice.START, 2);
        assertEquals("accepted", death(a, ta, 3).reason());
        Decision<String> second = death(b, tb, 3);
        assertEquals("accepted", second.reason());
        assertNull(second.killer());
    }

    @Test
    void observedDeathCountsOnceAndOnlyAfterRecentDamage() {
        seeAll(0);
        // Damage at 10 and death at 51 are 41 ticks apart, too far. Damage at 60 and death at 100
        // are 40 apart and accepted. The repeat at 101 adds nothing, leaving two decisions.
        tracker.damage(a, ta, 10);
        tracker.observe(a, ta, false, false, "a", 51);
        assertEquals("no recent damage", last().reason());
        tracker.observe(a, ta, true, false, "a", 52);
        tracker.damage(a, ta, 60);
        tracker.observe(a, ta, false, false, "a", 100);
        tracker.observe(a, ta, false, false, "a", 101);
        assertEquals(2, out.size());
        assertEquals("accepted", last().reason());
    }
}
