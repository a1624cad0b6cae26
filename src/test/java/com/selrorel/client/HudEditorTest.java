/*
 * Walks the HUD editor opened from the dashboard. It drags the matchup HUD preview to move it,
 * drags its corner to scale it and scrolls over it to scale about its centre, then resets it.
 * After each step it checks that the config file matches the config in use. Layout values are
 * window pixels, while editor mouse events take GUI pixels, so coordinates built from a layout are
 * halved.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.click;
import static com.selrorel.client.TestGame.screen;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class HudEditorTest {
    /** The preview's layout in window pixels; the GUI has half as many at scale 2. */
    private static MatchupHudLayout hud() {
        return MatchupHud.layout(MatchupHud.preview().score());
    }

    /** Asserts the config file holds the layout in use, at this scale. */
    private static void assertSaved(double scale) throws IOException {
        // Parses the saved config file. The expected array repeats the scale so it checks both the
        // file's hudScale and the in-memory one.
        JsonObject saved = JsonParser.parseString(Files.readString(TestGame.configDir().resolve("scorecounter-config.json"))).getAsJsonObject();
        assertArrayEquals(new double[] {ScoreCounterConfig.hudX(), ScoreCounterConfig.hudY(), scale, scale},
                          new double[] {saved.get("hudX").getAsDouble(), saved.get("hudY").getAsDouble(), saved.get("hudScale").getAsDouble(), ScoreCounterConfig.hudScale()}, 1e-6);
    }

    /**
     * One press, a single move by the given delta, then a release at the end point: a complete
     * drag gesture.
     */
    private static void drag(Screen editor, double x, double y, double dx, double dy) {
        editor.mouseClicked(new MouseButtonEvent(x, y, 0), false);
        editor.mouseDragged(new MouseButtonEvent(x + dx, y + dy, 0), dx, dy);
        editor.mouseReleased(new MouseButtonEvent(x + dx, y + dy, 0));
    }

    @Test
    void theHudIsMovedResizedAndResetAndEachChangeSaved() throws IOException {
        TestGame.join();
        ScoreHistory.clear();
        CLIENT.setScreen(new ScoreCounterScreen(null));
        Screen dashboard = screen();
        click("HUD editor");
        Screen editor = assertInstanceOf(HudEditorScreen.class, screen());

        MatchupHudLayout start = hud();
        // The grab point is a third of the way across and mid-height, away from the corner. Moving
        // 100 GUI pixels down moves the top 200 window pixels with x unchanged.
        drag(editor, (start.leftHeadX() + start.totalWidth() / 3) / 2.0, (start.top() + start.headSize() / 2) / 2.0, 0, 100);
        MatchupHudLayout moved = hud();
        assertEquals(List.of(start.leftHeadX(), start.top() + 200), List.of(moved.leftHeadX(), moved.top()));
        assertSaved(1);

        // Dragging the corner by the HUD's own size doubles it; the top left stays put.
        drag(editor, (moved.leftHeadX() + moved.totalWidth()) / 2.0 - 1, (moved.top() + moved.headSize()) / 2.0 - 1, moved.totalWidth() / 2.0, moved.headSize() / 2.0);
        MatchupHudLayout grown = hud();
        // Dragging the corner by half the width and height in GUI pixels, which is the HUD's own
        // size, doubles the head size while the top-left stays fixed, so the saved scale is 2.
        assertEquals(List.of(moved.leftHeadX(), moved.top(), 2 * moved.headSize()), List.of(grown.leftHeadX(), grown.top(), grown.headSize()));
        assertSaved(2);

        // A wheel step over it grows it by a tenth about its centre.
        editor.mouseScrolled((grown.leftHeadX() + grown.totalWidth() / 2) / 2.0, (grown.top() + grown.headSize() / 2) / 2.0, 0, 1);
        MatchupHudLayout scrolled = hud();
        // The vertical centre, measured as top*2 + headSize, must hold to within 2 pixels while
        // the scale goes from 2 to 2.2.
        assertEquals(grown.top() * 2 + grown.headSize(), scrolled.top() * 2 + scrolled.headSize(), 2);
        assertSaved(2.2);

        // Reset restores the starting layout exactly and saves scale 1.
        click("Reset layout");
        assertEquals(start, hud());
        assertSaved(1);
        click("Done");
        // Done returns to the dashboard instance that opened the editor.
        assertSame(dashboard, screen());
    }
}
