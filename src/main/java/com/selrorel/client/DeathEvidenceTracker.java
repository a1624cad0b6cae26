package com.selrorel.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Pattern;

/**
 * Decides each player's death once per life from the combat evidence CombatTracker sees, and
 * names the killer. Every conclusion, accepted or rejected, goes to the consumer.
 */
final class DeathEvidenceTracker<T> {
    enum Signal {DEATH_STATUS, HEALTH_ZERO, COMBAT_KILL, OBSERVED_DEATH, SPECTATOR, MESSAGE, STRUCTURED_MESSAGE, SERVER_NOTICE, TAGGED_EXPLOSION, SUMMARY, NOTICE, STATISTIC}
    enum Notice {NONE, ABORT, START, WON, DIED}
    record Decision<T>(boolean accepted, UUID player, UUID killer, Signal signal, String reason, T snapshot) {}

    /** Same as CombatTracker's TAG_WINDOW, so a tag and the credit it backs expire together. */
    private static final long CREDIT_WINDOW = 200;
    /** A death seen only in the entity's state needs damage this recent, and no totem as recent. */
    private static final long DAMAGE_WINDOW = 40;
    /** Same as CombatTracker's keep time for absent players. */
    private static final long ABSENT_LIMIT = 100;
    /** Far enough back to be outside every window, yet safe to subtract from a tick. */
    private static final long NEVER = Long.MIN_VALUE / 2;
    /** Stands in for the token of calls that name only a UUID: they speak of the current life. */
    private static final Object CURRENT = new Object();
    private static final Pattern ABORT = Pattern.compile("(?i)\\b(?:match|duel|round)\\b.*\\b(?:cancell?ed|aborted|ended in a draw)\\b");

    private final Consumer<Decision<T>> decisions;
    private final Map<UUID, Life> lives = new HashMap<>();

    DeathEvidenceTracker(Consumer<Decision<T>> decisions) {
        this.decisions = decisions;
    }

    static Notice notice(String text) {
        return ABORT.matcher(text).find() ? Notice.ABORT : Notice.NONE;
    }

    void observe(UUID player, Object token, boolean alive, boolean teleported, T snapshot, long tick) {
        Life life = lives.get(player);
        if (life == null) {
            life = new Life(token, alive);
            lives.put(player, life);
        } else if (life.token != token || life.renew || (life.decided && alive && teleported)) {
            // A decided life seen alive after a teleport is a server that heals and teleports
            // instead of killing: the player lives on in a new life.
            life.begin(token);
            life.alive = alive;
        }
        life.snapshot = snapshot;
        life.present = true;
        // Only the turn from alive to dead counts, so a body seen dying for several ticks is one
        // piece of evidence.
        boolean died = life.alive && !alive;
        life.alive = alive;
        if (died) decide(player, token, Signal.OBSERVED_DEATH, null, true, tick);
    }

    void damage(UUID player, Object token, long tick) {
        Life life = current(player, token);
        if (life != null) life.damagedAt = tick;
    }

    void damageSource(UUID victim, Object token, UUID attacker, long tick) {
        Life life = current(victim, token);
        // A null attacker is a non-player source; it must not hide the last player who hit.
        if (life == null || attacker == null) return;
        life.attacker = attacker;
        life.attackedAt = tick;
    }

    void combat(UUID a, Object tokenA, UUID b, long tick) {
        Life first = current(a, tokenA);
        if (first == null) return;
        first.opponent = b;
        first.foughtAt = tick;
        Life second = lives.get(b);
        if (second != null) {
            second.opponent = a;
            second.foughtAt = tick;
        }
    }

    void totem(UUID player, Object token, long tick) {
        Life life = current(player, token);
        if (life != null) life.totemAt = tick;
    }

    void signal(UUID player, Object token, Signal signal, long tick) {
        decide(player, token, signal, null, false, tick);
    }

    void removed(UUID player, Object token, long tick) {
        Life life = current(player, token);
        // Kept from the first removal, so repeated reports do not extend the stay.
        if (life == null || !life.present) return;
        life.present = false;
        life.absentAt = tick;
    }

    void respawn(UUID player, long tick) {
        Life life = lives.get(player);
        if (life != null) life.renew = true;
    }

    void spectator(UUID player, Object token, boolean spectating, boolean fromPlay, long tick) {
        if (!spectating) {
            Life life = current(player, token);
            if (life != null) life.renew = true;
        } else if (fromPlay) {
            // Servers without death screens move the dead to spectator; a player who merely
            // switches has not been hurt just before.
            decide(player, token, Signal.SPECTATOR, null, true, tick);
        }
    }

    void disconnected(UUID player, long tick) {
        lives.remove(player);
    }

    void forget(UUID player) {
        lives.remove(player);
    }

    void advance(long tick) {
        lives.values().removeIf(life -> !life.present && tick - life.absentAt > ABSENT_LIMIT);
        for (Life life : lives.values()) {
            if (tick - life.attackedAt > CREDIT_WINDOW) life.attacker = null;
            if (tick - life.foughtAt > CREDIT_WINDOW) life.opponent = null;
        }
    }

    void clear() {
        lives.clear();
    }

    void notice(UUID local, Notice notice, long tick) {
        switch (notice) {
            // Nothing fought in an aborted match may be credited later.
            case ABORT -> lives.values().forEach(Life::dropCredit);
            case START -> lives.values().forEach(life -> life.begin(life.token));
            case WON -> won(local, Signal.NOTICE, tick);
            case DIED -> decide(local, CURRENT, Signal.NOTICE, null, false, tick);
            case NONE -> { }
        }
    }

    void summary(UUID local, UUID winner, UUID loser, long tick) {
        decide(loser, CURRENT, Signal.SUMMARY, winner, false, tick);
    }

    void statistic(UUID local, boolean kill, long tick) {
        if (kill) won(local, Signal.STATISTIC, tick);
        else decide(local, CURRENT, Signal.STATISTIC, null, false, tick);
    }

    void message(UUID victim, boolean structured, long tick) {
        message(victim, structured, null, tick);
    }

    void message(UUID victim, boolean structured, UUID killer, long tick) {
        decide(victim, CURRENT, structured ? Signal.STRUCTURED_MESSAGE : Signal.MESSAGE, killer, false, tick);
    }

    void serverDeathNotice(UUID victim, UUID killer, long tick) {
        decide(victim, CURRENT, Signal.SERVER_NOTICE, killer, false, tick);
    }

    void taggedExplosion(UUID victim, Object token, UUID killer, long tick) {
        decide(victim, token, Signal.TAGGED_EXPLOSION, killer, false, tick);
    }

    String context(UUID victim, long tick) {
        Life life = lives.get(victim);
        if (life == null) return "unobserved";
        return "decided=" + life.decided + " damage=" + (life.damagedAt == NEVER ? "never" : tick - life.damagedAt + "t")
                + " attacker=" + (life.attacker == null ? "none" : life.attacker + "@" + (tick - life.attackedAt) + "t")
                + " opponent=" + (life.opponent == null ? "none" : life.opponent + "@" + (tick - life.foughtAt) + "t");
    }

    /** A win names no victim, so the local player's last opponent is taken as the one killed. */
    private void won(UUID local, Signal signal, long tick) {
        Life life = lives.get(local);
        if (life == null || life.opponent == null || tick - life.foughtAt > CREDIT_WINDOW) {
            decisions.accept(new Decision<>(false, null, local, signal, "no opponent", null));
            return;
        }
        decide(life.opponent, CURRENT, signal, local, false, tick);
    }

    /** @return the player's life if the token is its own, else null: the evidence is stale. */
    private Life current(UUID player, Object token) {
        Life life = lives.get(player);
        return life != null && life.token == token ? life : null;
    }

    private void decide(UUID player, Object token, Signal signal, UUID killer, boolean needsDamage, long tick) {
        Life life = lives.get(player);
        String reason = rejection(life, token, needsDamage, tick);
        if (killer == null && life != null) killer = lastKiller(life, tick);
        if (player.equals(killer)) killer = null;
        if (reason == null) life.decided = true;
        decisions.accept(new Decision<>(reason == null, player, killer, signal, reason == null ? "accepted" : reason, life == null ? null : life.snapshot));
    }

    private String rejection(Life life, Object token, boolean needsDamage, long tick) {
        if (life == null) return "unobserved";
        if (token != CURRENT && token != life.token) return "stale token";
        // One death per life, however many hooks, messages and statistics report it.
        if (life.decided) return "already decided";
        if (!needsDamage) return null;
        if (tick - life.damagedAt > DAMAGE_WINDOW) return "no recent damage";
        // A totem pop means the damage was survived.
        return tick - life.totemAt <= DAMAGE_WINDOW ? "recent totem" : null;
    }

    /** The last player who hit the victim, else the last one it fought, each within the window. */
    private UUID lastKiller(Life life, long tick) {
        if (life.attacker != null && tick - life.attackedAt <= CREDIT_WINDOW) return life.attacker;
        if (life.opponent != null && tick - life.foughtAt <= CREDIT_WINDOW) return life.opponent;
        return null;
    }

    private final class Life {
        Object token;
        T snapshot;
        boolean alive, decided, present = true, renew;
        long absentAt, damagedAt = NEVER, totemAt = NEVER, attackedAt, foughtAt;
        UUID attacker, opponent;

        Life(Object token, boolean alive) {
            this.token = token;
            this.alive = alive;
        }

        /** Nothing of the last life carries over, so its attackers cannot claim the next death. */
        void begin(Object newToken) {
            token = newToken;
            decided = false;
            renew = false;
            damagedAt = NEVER;
            totemAt = NEVER;
            dropCredit();
        }

        void dropCredit() {
            attacker = null;
            opponent = null;
        }
    }
}
