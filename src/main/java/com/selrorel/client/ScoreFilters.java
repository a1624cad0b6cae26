/*
 * Holds the current sort key, sort direction and win/loss filter for score entries, and apply
 * returns a new filtered, sorted list. Kills count as wins and deaths as losses.
 */
package com.selrorel.client;

import java.util.Comparator;
import java.util.List;

final class ScoreFilters {
	enum SortBy {
		RECENT("Recent"), NAME("Name"), WINS("Wins"), LOSSES("Losses"), DIFFERENCE("Win difference");
		final String label;
		SortBy(String label) { this.label = label; }
	}

	enum Result {
		ALL("All records"), MORE_WINS("More wins"), MORE_LOSSES("More losses"), EVEN("Even record");
		final String label;
		Result(String label) { this.label = label; }
	}

	SortBy sort = SortBy.RECENT;
	Result result = Result.ALL;
	boolean descending = true;

	List<ScoreStore.Entry> apply(List<ScoreStore.Entry> entries) {
		Comparator<ScoreStore.Entry> byValue = switch (sort) {
			case RECENT -> Comparator.comparingLong(ScoreStore.Entry::lastInteraction);
			case NAME -> Comparator.comparing(ScoreStore.Entry::username, String.CASE_INSENSITIVE_ORDER);
			case WINS -> Comparator.comparingInt(ScoreStore.Entry::kills);
			case LOSSES -> Comparator.comparingInt(ScoreStore.Entry::deaths);
			case DIFFERENCE -> Comparator.comparingInt(entry -> entry.kills() - entry.deaths());
		};
		// Reversing affects only the chosen key; the username tie-break added below stays
		// ascending.
		if (descending) {
			byValue = byValue.reversed();
		}
		return entries.stream()
				.filter(entry -> switch (result) {
					case ALL -> true;
					case MORE_WINS -> entry.kills() > entry.deaths();
					case MORE_LOSSES -> entry.deaths() > entry.kills();
					case EVEN -> entry.kills() == entry.deaths();
				})
				.sorted(byValue.thenComparing(ScoreStore.Entry::username, String.CASE_INSENSITIVE_ORDER))
				.toList();
	}
}
