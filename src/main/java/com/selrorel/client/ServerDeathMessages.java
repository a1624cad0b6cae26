package com.selrorel.client;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads plain-text English vanilla death messages whose victim, and killer if any, is a player
 * name, and resolves those names to player ids.
 */
final class ServerDeathMessages {
    enum Channel {SERVER_SYSTEM}
    record Identity(UUID id, String name) {}
    record Match(String victim, String killer, String format) {}
    /** The match is null when the text is no death message. */
    record Parsed(Match match) {}

    private static final String NAME = "([A-Za-z0-9_]{1,16})";
    private static final String USING = "(?: using .+)?";
    private record Kind(String format, Pattern pattern) {}
    /**
     * Kinds without a killer come first, so "was killed by magic" is not read as a kill by a
     * player named magic.
     */
    private static final List<Kind> KINDS = List.of(
            kind("tagged_explosion", "blew up"),
            kind("tagged_explosion", "was killed by \\[Intentional Game Design\\]"),
            kind("generic", "died"),
            kind("fell", "fell from a high place"),
            kind("fall", "hit the ground too hard"),
            kind("out_of_world", "fell out of the world"),
            kind("drown", "drowned"),
            kind("on_fire", "burned to death"),
            kind("in_fire", "went up in flames"),
            kind("lava", "tried to swim in lava"),
            kind("magic", "was killed by magic"),
            kind("slain", "was slain by " + NAME + USING),
            kind("shot", "was shot by " + NAME + USING),
            kind("killed", "was killed by " + NAME + USING),
            kind("blown_up", "was blown up by " + NAME + USING),
            kind("fireballed", "was fireballed by " + NAME + USING),
            kind("pummeled", "was pummeled by " + NAME + USING),
            kind("impaled", "was impaled by " + NAME + USING),
            kind("fighting", ".+ whilst fighting " + NAME),
            kind("escaping", ".+ whilst trying to escape " + NAME));

    private ServerDeathMessages() {}

    private static Kind kind(String format, String rest) {
        return new Kind(format, Pattern.compile(NAME + " " + rest));
    }

    static Parsed parse(String text, Channel channel) {
        String trimmed = text.trim();
        for (Kind kind : KINDS) {
            Matcher matcher = kind.pattern().matcher(trimmed);
            if (matcher.matches()) {
                return new Parsed(new Match(matcher.group(1), matcher.groupCount() > 1 ? matcher.group(2) : null, kind.format()));
            }
        }
        return new Parsed(null);
    }

    /**
     * An exact name beats one equal ignoring case; two different ids at the same step are
     * ambiguous, so no one is credited.
     */
    static UUID resolve(String name, List<Identity> identities) {
        UUID found = null;
        for (boolean exact : new boolean[] {true, false}) {
            for (Identity identity : identities) {
                boolean same = exact ? identity.name().equals(name) : identity.name().equalsIgnoreCase(name);
                if (!same) continue;
                if (found != null && !found.equals(identity.id())) return null;
                found = identity.id();
            }
            if (found != null) return found;
        }
        return null;
    }
}
