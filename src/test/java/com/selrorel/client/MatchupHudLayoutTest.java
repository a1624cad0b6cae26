/*
 * Checks that MatchupHudLayout.positioned shrinks the requested scale only enough to fit the
 * window. At width 200 the HUD is 176 wide and ends at 188. At height 50 the head is 26 and ends
 * at 38, leaving 12 pixels each time. With room to spare, scale 2 gives 128-pixel heads.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MatchupHudLayoutTest {
    @Test
    void shrinksTheRequestedScaleOnlyAsFarAsTheWindowNeeds() {
        MatchupHudLayout narrow = MatchupHudLayout.positioned(200, 400, 20, 1, 0, 1);
        assertEquals(176, narrow.totalWidth());
        assertEquals(188, narrow.leftHeadX() + narrow.totalWidth());
        MatchupHudLayout low = MatchupHudLayout.positioned(1000, 50, 20, 0, 1, 1);
        assertEquals(26, low.headSize());
        assertEquals(38, low.top() + low.headSize());
        assertEquals(128, MatchupHudLayout.positioned(1000, 1000, 20, 0, 0, 2).headSize());
    }
}
