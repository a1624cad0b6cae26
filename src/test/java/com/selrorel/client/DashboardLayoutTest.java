/*
 * Pins the exact pixel cut-offs of DashboardLayout.of(width, height, flag), since compact and
 * visibleRows each flip across a one-pixel step.
 */
package com.selrorel.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DashboardLayoutTest {
    @Test
    void narrowScreensAndFullLayoutsWithoutARowFallBackToCompact() {
        assertTrue(DashboardLayout.of(399, 600, false).compact());
        assertFalse(DashboardLayout.of(800, 252, false).compact());
        // At width 800 the compact cut-off lies between heights 251 and 252, and passing true as
        // the third argument keeps 252 compact too.
        assertTrue(DashboardLayout.of(800, 251, false).compact());
        assertTrue(DashboardLayout.of(800, 252, true).compact());
    }

    @Test
    void visibleRowsLeaveNoGapAfterTheLastRow() {
        // Two rows need 294 pixels and 293 leaves one, so no row spacing is counted after the last
        // row.
        assertEquals(2, DashboardLayout.of(800, 294, false).visibleRows());
        assertEquals(1, DashboardLayout.of(800, 293, false).visibleRows());
    }
}
