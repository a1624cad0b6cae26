/*
 * Exercises the static ScoreHistory store, which keeps an entry per opponent and kit plus a summed
 * all kit, picks a rival and sums totals. Each test first clears it, since it is shared by all
 * tests; the load calls check that records and removals survive a reload.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ScoreHistoryTest
{
    private static final UUID A = UUID.randomUUID();
    private static final UUID B = UUID.randomUUID();

    @BeforeEach
    void clear()
    {
        ScoreHistory.clear();
    }

    @Test
    void kitsAreKeptApartAndSummedUnderAll()
    {
        ScoreHistory.recordKill(A, "Old", "mctiers:sword", 10);
        ScoreHistory.recordDeath(A, "New", "mctiers:axe", 20);
        ScoreHistory.load();
        assertEquals(new ScoreStore.Entry(A, "Old", 1, 0, 10), ScoreHistory.get(A, "mctiers:sword"));
        assertEquals(new ScoreStore.Entry(A, "New", 0, 1, 20), ScoreHistory.get(A, "mctiers:axe"));
        // The all entry sums 1 kill and 1 death and takes New and 20 from the axe record.
        assertEquals(new ScoreStore.Entry(A, "New", 1, 1, 20), ScoreHistory.get(A, "all"));
        // Two kits for one opponent still give one entry.
        assertEquals(1, ScoreHistory.all().size());

        ScoreHistory.remove(A, "mctiers:sword");
        ScoreHistory.load();
        assertNull(ScoreHistory.get(A, "mctiers:sword"));
        assertEquals(new ScoreStore.Entry(A, "New", 0, 1, 20), ScoreHistory.get(A, "all"));
        ScoreHistory.remove(A, "all");
        // Removing A under all leaves no one to pick as rival.
        assertNull(ScoreHistory.rival("all"));
    }

    @Test
    void rivalIsMostFoughtThenMostRecent()
    {
        ScoreHistory.recordKill(A, "A", "unassigned", 5);
        ScoreHistory.recordKill(B, "B", "unassigned", 7);
        // One fight each; B, with 7 against 5, wins the tie as the later one.
        assertEquals(B, ScoreHistory.rival("unassigned").id());
        ScoreHistory.recordDeath(A, "A", "unassigned", 6);
        // A's second fight makes A the most fought, two to one.
        assertEquals(A, ScoreHistory.rival("all").id());
        assertEquals(new ScoreStore.Totals(2, 1), ScoreHistory.totals("all"));
        assertEquals(new ScoreStore.Totals(0, 0), ScoreHistory.totals("mctiers:sword"));
    }

    @Test
    void kdrAndSummary()
    {
        assertEquals("2.50", new ScoreStore.Totals(5, 2).kdr());
        // With no deaths the KDR equals the kills, so 3-0 gives 3.00 and 0-0 gives 0.00.
        assertEquals("3.00", new ScoreStore.Totals(3, 0).kdr());
        assertEquals("0.00", new ScoreStore.Totals(0, 0).kdr());
        assertEquals("5 kills · 2 deaths · 2.50 KDR", new ScoreStore.Totals(5, 2).summary());
        assertEquals("3 kills · 0 deaths · 3.00 KDR", new ScoreStore.Totals(3, 0).summary());
    }
}
