package com.selrorel.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Tracks which kit each opponent's fight was tagged with, and during a numbered round the kit
 * shared by that whole round. Fights with no tag activity for {@link #TIMEOUT_NANOS} are dropped.
 */
final class CombatKitContext {
	/**
	 * Thirty seconds in nanoseconds; every now argument must come from the same nanosecond clock.
	 */
	static final long TIMEOUT_NANOS = 30_000_000_000L;

	private final Map<UUID, Fight> fights = new HashMap<>();
	private UUID activeOpponent;
	private int round;
	private String roundKit;
	private long lastRoundTag;

	/**
	 * Resets the current round's pending tag. Leaves every fight's history intact; stale fights
	 * are cleared by the activity-based timeout.
	 */
	void beginRound(int nextRound) {
		// Repeating the current round number keeps its kit.
		if (round == nextRound) {
			return;
		}
		round = nextRound;
		roundKit = null;
		lastRoundTag = 0;
		activeOpponent = null;
	}

	void tag(UUID opponent, String detected, long now) {
		// Purges every fight untagged for the timeout, not just this opponent's.
		fights.entrySet().removeIf(entry -> now - entry.getValue().lastTag >= TIMEOUT_NANOS);
		Fight fight = fights.get(opponent);
		if (round > 0) {
			// The first tag of a round fixes the kit for everyone in it; a later tag replaces it
			// only after a timeout-long gap between round tags.
			if (roundKit == null || now - lastRoundTag >= TIMEOUT_NANOS) {
				roundKit = detected; // no current round kit: this tag sets it
			}
			lastRoundTag = now;
			// A fight from another round or from 1v1 play is replaced, so the new one takes the
			// round kit.
			if (fight == null || fight.round != round) {
				fight = new Fight(roundKit, round);
			}
		} else if (fight == null || fight.round != round || fight.resolved || now - fight.lastTag >= TIMEOUT_NANOS) {
			fight = new Fight(detected, 0); // a round fight or the previous 1v1 is over; this tag starts a new one
		}
		fight.lastTag = now;
		fights.put(opponent, fight);
		activeOpponent = opponent;
	}

	String resultKit(UUID opponent, String detected, long now) {
		if (round > 0 && roundKit != null) {
			return roundKit;
		}
		Fight fight = fights.get(opponent);
		// A fight from another round or past the timeout falls back to the detected kit.
		if (fight != null && fight.round == round && now - fight.lastTag < TIMEOUT_NANOS) {
			return fight.kit;
		}
		return detected;
	}

	void resolved(UUID opponent) {
		Fight fight = fights.get(opponent);
		if (fight != null) fight.resolved = true;
	}

	/** Live scope of the active opponent's current fight kit, or of the detected kit if there is none. */
	String displayScope(String detected, long now) {
		Fight fight = activeOpponent == null ? null : fights.get(activeOpponent);
		String kit = fight != null && fight.round == round && now - fight.lastTag < TIMEOUT_NANOS ? fight.kit : detected;
		return KitCatalog.liveScope(kit);
	}

	void reset() {
		fights.clear();
		activeOpponent = null;
		round = 0;
		roundKit = null;
		lastRoundTag = 0;
	}

	private static final class Fight {
		final String kit;
		final int round;
		long lastTag;
		boolean resolved;

		Fight(String kit, int round) {
			this.kit = kit;
			this.round = round;
		}
	}
}
