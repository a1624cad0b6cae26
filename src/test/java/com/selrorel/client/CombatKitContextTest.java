/*
 * Checks which kit CombatKitContext reports for a result: a round's first tag fixes the kit for
 * everyone, a new round or TIMEOUT_NANOS without tags resets it, and a lapsed context yields the
 * kit passed in.
 */
package com.selrorel.client;

import static com.selrorel.client.CombatKitContext.TIMEOUT_NANOS;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class CombatKitContextTest {
    private static final UUID A = UUID.randomUUID();
    private static final UUID B = UUID.randomUUID();
    private static final String SWORD = "mctiers:sword";
    private static final String AXE = "mctiers:axe";

    @Test
    void firstTagOfARoundFixesItsKitForEveryone() {
        CombatKitContext context = new CombatKitContext();
        context.beginRound(1);
        context.tag(A, SWORD, 0);
        context.tag(B, AXE, 1);
        // B tagged with an axe, yet the round's first tag, A's sword, decides B's result.
        assertEquals(SWORD, context.resultKit(B, AXE, 2));
        context.beginRound(2);
        context.tag(B, AXE, 3);
        assertEquals(AXE, context.resultKit(A, SWORD, 4));
    }

    @Test
    void aRoundFightGivesWayToA1v1WithTheSameOpponent() {
        CombatKitContext context = new CombatKitContext();
        context.beginRound(1);
        context.tag(A, SWORD, 0);
        context.beginRound(0);
        context.tag(A, AXE, 1);
        assertEquals(AXE, context.resultKit(A, SWORD, 2));
    }

    @Test
    void kitsLapseAfterThirtySecondsWithoutTags() {
        CombatKitContext context = new CombatKitContext();
        context.tag(A, SWORD, 0);
        // This tag refreshes the timer without replacing the sword: at 2T-2 only T-1 has passed
        // since it, while at 2T-1 a full T has, so the axe passed in is returned.
        context.tag(A, AXE, TIMEOUT_NANOS - 1);
        assertEquals(SWORD, context.resultKit(A, AXE, 2 * TIMEOUT_NANOS - 2));
        assertEquals(AXE, context.resultKit(A, AXE, 2 * TIMEOUT_NANOS - 1));

        context.beginRound(1);
        context.tag(A, SWORD, 0);
        context.tag(B, AXE, TIMEOUT_NANOS - 1);
        assertEquals(SWORD, context.resultKit(B, AXE, TIMEOUT_NANOS));
        // A full T has passed since B's tag at T-1, so this axe tag starts a fresh kit.
        context.tag(B, AXE, 2 * TIMEOUT_NANOS - 1);
        assertEquals(AXE, context.resultKit(A, SWORD, 2 * TIMEOUT_NANOS));
    }
}
