/*
 * Feeds chat lines to ServerDeathMessages.parse as server system messages and checks the victim,
 * killer and kind it finds, that chat and other text give no match, and how resolve turns a name
 * into one UUID from a list of identities.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selrorel.client.ServerDeathMessages.Channel;
import com.selrorel.client.ServerDeathMessages.Identity;
import com.selrorel.client.ServerDeathMessages.Match;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class ServerDeathMessagesTest {
    private static Match parse(String text) {
        return ServerDeathMessages.parse(text, Channel.SERVER_SYSTEM).match();
    }

    @Test
    void parsesEachKind() {
        // Each row is text, expected killer and expected kind; the victim is always Steve. Spaces
        // around the text are tolerated, and "killed by" gives killed for a player, magic for
        // magic and tagged_explosion for a bracketed name.
        String[][] cases = {
            {"Steve blew up", null, "tagged_explosion"},
            {"Steve was killed by [Intentional Game Design]", null, "tagged_explosion"},
            {" Steve died ", null, "generic"},
            {"Steve fell from a high place", null, "fell"},
            {"Steve hit the ground too hard", null, "fall"},
            {"Steve fell out of the world", null, "out_of_world"},
            {"Steve drowned", null, "drown"},
            {"Steve burned to death", null, "on_fire"},
            {"Steve went up in flames", null, "in_fire"},
            {"Steve tried to swim in lava", null, "lava"},
            {"Steve was killed by magic", null, "magic"},
            {"Steve was slain by Alex_2", "Alex_2", "slain"},
            {"Steve was shot by Alex using [Bow]", "Alex", "shot"},
            {"Steve was killed by Alex", "Alex", "killed"},
            {"Steve was blown up by Alex", "Alex", "blown_up"},
            {"Steve was fireballed by Alex", "Alex", "fireballed"},
            {"Steve was pummeled by Alex", "Alex", "pummeled"},
            {"Steve was impaled by Alex using Trident", "Alex", "impaled"},
            {"Steve drowned whilst fighting Alex", "Alex", "fighting"},
            {"Steve hit the ground too hard whilst trying to escape Alex", "Alex", "escaping"},
        };
        for (String[] c : cases) assertEquals(new Match("Steve", c[1], c[2]), parse(c[0]), c[0]);
    }

    @Test
    void ordinaryChatIsNoDeathMessage() {
        // Player chat with a <name> prefix, trailing words, a killer with a space as mob names
        // have, and a 20-letter name, above the 16 letters a player name allows, all give null.
        for (String text : new String[] {"<Alex> Steve died", "Steve died again", "hello", "Steve was slain by Cave Spider", "ThisNameIsFarTooLong died"}) {
            assertNull(parse(text), text);
        }
    }

    @Test
    void resolvesExactThenIgnoringCaseAndNeverAmbiguously() {
        UUID one = UUID.randomUUID(), two = UUID.randomUUID();
        List<Identity> ids = List.of(new Identity(one, "steve"), new Identity(two, "Steve"), new Identity(two, "Steve"));
        // The exact name wins over the case-insensitive hit on one, and the two identical entries
        // for two count once.
        assertEquals(two, ServerDeathMessages.resolve("Steve", ids));
        assertEquals(one, ServerDeathMessages.resolve("STEVE", List.of(new Identity(one, "steve"))));
        // STEVE matches both one and two ignoring case, so the answer is ambiguous and null.
        assertNull(ServerDeathMessages.resolve("STEVE", ids));
        // Two ids under the same exact name are ambiguous too.
        assertNull(ServerDeathMessages.resolve("Steve", List.of(new Identity(one, "Steve"), new Identity(two, "Steve"))));
        assertNull(ServerDeathMessages.resolve("Alex", ids));
    }
}
