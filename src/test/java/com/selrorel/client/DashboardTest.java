/*
 * Drives the scores dashboard through TestGame's client. Each test joins, clears ScoreHistory and
 * records fights against six opponents with rising timestamps. It then opens the dashboard with
 * the O key. Rows are read back from the reset buttons, whose labels carry opponent names, so
 * assertions compare the order the list shows. The tests cover the Rivals and History tabs, wheel,
 * key and scrollbar scrolling, the filter screen, confirmed resets and kit scoping.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.click;
import static com.selrorel.client.TestGame.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class DashboardTest {
    /**
     * Layout for a 640 by 360 screen, used only to aim wheel and scrollbar events inside the
     * content area.
     */
    private static final DashboardLayout L = DashboardLayout.of(640, 360, false);
    /**
     * At this size the history shows three rows: TOP is the first page by recency and BOTTOM the
     * last.
     */
    private static final List<String> TOP = List.of("Finn", "Eve", "Dan"), BOTTOM = List.of("Cara", "Bob", "Alex");
    /**
     * Static counter giving every recorded fight the next timestamp, which fixes recency order; it
     * keeps growing across tests rather than resetting.
     */
    private static long time;

    @BeforeEach
    void openWithSixOpponents() {
        TestGame.join();
        ScoreHistory.clear();
        // By recency Finn, Eve, Dan, Cara, Bob, Alex; Dan fought most; Cara has a sword and a UHC score.
        fight("Alex", "mctiers:sword", true);
        fight("Bob", "mctiers:uhc", false);
        fight("Cara", "mctiers:sword", true);
        fight("Cara", "mctiers:uhc", false);
        fight("Dan", "mctiers:uhc", true, true, false);
        fight("Eve", "mctiers:uhc", false);
        fight("Finn", "mctiers:sword", true);
        CLIENT.setScreen(null); // O opens only over the game
        TestGame.press(GLFW.GLFW_KEY_O);
    }

    /**
     * Records one kill or death per flag, in order, each with a new timestamp, so an opponent's
     * last flag is their most recent fight.
     */
    private static void fight(String name, String kit, boolean... kills) {
        for (boolean kill : kills) {
            if (kill) ScoreHistory.recordKill(id(name), name, kit, ++time);
            else ScoreHistory.recordDeath(id(name), name, kit, ++time);
        }
    }

    /**
     * Ids come from TestGame's profiles, so the recorded scores match the players the dashboard
     * resolves by name.
     */
    private static UUID id(String name) {
        return TestGame.profile(name).id();
    }

    /** The opponents listed, as their reset buttons name them. */
    private static List<String> rows() {
        // substring(18) drops the 18-character prefix "Reset scores with ", leaving just the
        // opponent name.
        return screen().children().stream().map(b -> b.getMessage().getString())
                       .filter(l -> l.startsWith("Reset scores with ")).map(l -> l.substring(18)).toList();
    }

    @Test
    void rivalsShowsTheMostFoughtOpponent() {
        // Rivals lists no reset rows and instead renders the most fought opponent, Dan, with three
        // fights.
        click("Rivals");
        assertEquals(List.of(), rows());
        assertTrue(CLIENT.render(0, 0).texts.contains("Dan"));
        click("History");
        assertEquals(TOP, rows());
    }

    @Test
    void theHistoryScrollsByWheelScrollbarAndKeys() {
        Screen dashboard = screen();
        // One wheel step down (vertical -1) shifts the list by one row, from Finn–Dan to Eve–Cara.
        dashboard.mouseScrolled(300, L.contentY() + 20, 0, -1);
        assertEquals(List.of("Eve", "Dan", "Cara"), rows());
        // From offset 1, Page Down jumps three rows but clamps to offset 3 (BOTTOM), and Page Up
        // goes back to 0 (TOP). End and Home reach the same two pages, so even indices expect
        // BOTTOM.
        int[] keys = {GLFW.GLFW_KEY_PAGE_DOWN, GLFW.GLFW_KEY_PAGE_UP, GLFW.GLFW_KEY_END, GLFW.GLFW_KEY_HOME};
        for (int i = 0; i < keys.length; i++) {
            dashboard.keyPressed(new KeyEvent(keys[i], 0, 0));
            assertEquals(i % 2 == 0 ? BOTTOM : TOP, rows());
        }

        // The scrollbar's x position: four pixels in from the content's right padding.
        int bar = L.right() - L.padding() - 4;
        // Clicking the track just above the content bottom jumps straight to the last page.
        dashboard.mouseClicked(new MouseButtonEvent(bar, L.contentBottom() - 1, 0), false);
        assertEquals(BOTTOM, rows());
        // Dragging the thumb to 40% of the content height lands on offset 1.
        dashboard.mouseDragged(new MouseButtonEvent(bar, L.contentY() + L.contentHeight() * 0.4, 0), 0, -80);
        assertEquals(List.of("Eve", "Dan", "Cara"), rows());
        dashboard.mouseDragged(new MouseButtonEvent(bar, L.contentY(), 0), 0, -50);
        assertEquals(TOP, rows());
        // After the release, a further drag to the bottom must leave the list at the top, so
        // dragging stops with the button.
        dashboard.mouseReleased(new MouseButtonEvent(bar, L.contentY(), 0));
        dashboard.mouseDragged(new MouseButtonEvent(bar, L.contentBottom() - 1, 0), 0, 100);
        assertEquals(TOP, rows());
    }

    @Test
    void theFiltersSortAndFilterTheHistory() {
        // While the filter screen is open, no dashboard reset buttons are present.
        click("Filters");
        assertEquals(List.of(), rows());
        click("Sort: Recent");
        click("Descending");
        click("Results: All records");
        click("Done");
        // Only Alex, Dan and Finn remain, the opponents with more kills than deaths in the setup,
        // listed oldest fight first.
        assertEquals(List.of("Alex", "Dan", "Finn"), rows());
    }

    @Test
    void aResetIsConfirmedBeforeItClearsTheOpponent() {
        Screen dashboard = screen();
        click("Reset scores with Finn");
        // The reset first opens a ThemeConfirmScreen. Cancel returns to the same dashboard
        // instance with the list untouched.
        assertInstanceOf(ThemeConfirmScreen.class, screen());
        click("Cancel");
        assertSame(dashboard, screen());
        assertEquals(TOP, rows());

        click("Reset scores with Finn");
        click("Reset scores");
        assertSame(dashboard, screen());
        // "all" is the combined record across kits, so Finn's whole history is gone and the list
        // moves up to Eve.
        assertNull(ScoreHistory.get(id("Finn"), "all"));
        assertEquals(List.of("Eve", "Dan", "Cara"), rows());
        // The game runs on behind the dashboard, so a fight ending now shows at the next tick.
        fight("Gus", "mctiers:uhc", true);
        // Gus's fight is newer than every other, so after the tick he heads the list.
        CLIENT.tick();
        assertEquals(List.of("Gus", "Eve", "Dan"), rows());
    }

    @Test
    void aChosenKitScopesTheListAndItsResetsButNotTheCards() {
        Screen dashboard = screen();
        click("All Scores");
        assertInstanceOf(KitFilterScreen.class, screen());
        click("Sword");
        assertSame(dashboard, screen());
        TestGame.button(KitCatalog.label("mctiers:sword"));
        // Only sword fights remain, by recency. The cards still count all six opponents: kills
        // 1+1+2+1 = 5 (Alex, Cara, Dan, Finn), deaths 4, KDR 5/4 = 1.25.
        assertEquals(List.of("Finn", "Cara", "Alex"), rows());
        // The cards still add up every kit.
        assertTrue(CLIENT.render(0, 0).texts.containsAll(List.of("5", "Kills", "4", "Deaths", "1.25", "KDR")));

        click("Reset scores with Cara");
        click("Reset scores");
        // With a kit chosen, the reset removes only Cara's sword record and keeps her UHC one, so
        // she leaves only the sword list.
        assertNull(ScoreHistory.get(id("Cara"), "mctiers:sword"));
        assertNotNull(ScoreHistory.get(id("Cara"), "mctiers:uhc"));
        assertEquals(List.of("Finn", "Alex"), rows());
    }
}
