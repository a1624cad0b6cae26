/*
 * Classifies round messages into signals and keeps a round counter that moves through the phases
 * INACTIVE, PREPARING, FIGHTING and RESOLVED. prepare and fight raise the counter only when a new
 * round begins, claimResult grants one result per round, and reset restores the start state.
 */
package com.selrorel.client;

import java.util.Locale;
import java.util.regex.Pattern;

/** Tracks round phases and classifies round messages. */
final class RoundTracker
{
    enum Signal {NONE, PREPARE, FIGHT, WIN, LOSS, SUMMARY}

    private static final Pattern WIN =
            Pattern.compile("\\b(round won|victory|you win|you won|won the round|match won)\\b");
    private static final Pattern LOSS =
            Pattern.compile("\\b(round lost|defeat|you lost|you lose|match lost|you died|eliminated)\\b");

    private enum Phase {INACTIVE, PREPARING, FIGHTING, RESOLVED}

    private Phase phase = Phase.INACTIVE;
    private int round;

    static Signal classify(String text)
    {
        // Lowercases and collapses whitespace, so "  Round   WON!" becomes "round won!" and
        // matches WIN.
        String normalized = text.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
        // Order decides ties: a line with both winner: and loser: is SUMMARY even if it holds a
        // win phrase, and a line with both a loss and a win phrase is LOSS.
        if (normalized.contains("winner:") && normalized.contains("loser:")) return Signal.SUMMARY;
        if (LOSS.matcher(normalized).find()) return Signal.LOSS;
        if (WIN.matcher(normalized).find()) return Signal.WIN;
        if (normalized.startsWith("get ready")) return Signal.PREPARE;
        // Non-letters are stripped first, so "FIGHT!" counts but "fight now" does not.
        if (normalized.replaceAll("[^a-z ]", "").trim().equals("fight")) return Signal.FIGHT;
        return Signal.NONE;
    }

    void prepare()
    {
        // A repeated prepare within the same preparation does not count a second round.
        if (phase != Phase.PREPARING) round++;
        phase = Phase.PREPARING;
    }

    void fight()
    {
        // A fight with no prior prepare starts a new round; from INACTIVE this gives round 1.
        if (phase != Phase.PREPARING && phase != Phase.FIGHTING) round++;
        phase = Phase.FIGHTING;
    }

    boolean active() {return phase != Phase.INACTIVE;}
    int round() {return round;}

    boolean claimResult()
    {
        // Returns true without changing phase while inactive, so results outside a tracked round
        // are always claimable.
        if (phase == Phase.RESOLVED || phase == Phase.PREPARING) return false;
        if (active()) phase = Phase.RESOLVED;
        return true;
    }

    void reset()
    {
        phase = Phase.INACTIVE;
        round = 0;
    }
}
