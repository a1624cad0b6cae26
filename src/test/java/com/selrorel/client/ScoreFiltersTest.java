/*
 * Runs ScoreFilters with MORE_WINS and a WINS sort over five entries: the 1-1 and 0-2 rows drop
 * out, and ties on kills are ordered by name ignoring case, whichever the direction.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ScoreFiltersTest {
    private static final List<ScoreStore.Entry> ENTRIES = List.of(entry("bob", 2, 1), entry("even", 1, 1),
            entry("alice", 3, 1), entry("loser", 0, 2), entry("Carl", 2, 1));

    private static ScoreStore.Entry entry(String name, int kills, int deaths) {
        return new ScoreStore.Entry(UUID.randomUUID(), name, kills, deaths, 0);
    }

    private static List<String> names(boolean descending) {
        ScoreFilters filters = new ScoreFilters();
        filters.result = ScoreFilters.Result.MORE_WINS;
        filters.sort = ScoreFilters.SortBy.WINS;
        filters.descending = descending;
        return filters.apply(ENTRIES).stream().map(ScoreStore.Entry::username).toList();
    }

    @Test
    void filtersThenSortsWithTiesNamedAToZInBothDirections() {
        // Descending: alice with 3 first, then the 2-kill tie as bob before Carl, which a
        // case-sensitive order would reverse.
        assertEquals(List.of("alice", "bob", "Carl"), names(true));
        assertEquals(List.of("bob", "Carl", "alice"), names(false));
    }
}
