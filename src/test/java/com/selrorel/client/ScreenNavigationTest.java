/*
 * Drives the dashboard by its key and buttons, checking that each screen change shows one tick
 * later and that Done on settings returns to the very dashboard that opened it.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.screen;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ScreenNavigationTest {
    @Test
    void screensOpenAndCloseAtTheNextTick() {
        TestGame.join();
        KeyMapping.click(com.mojang.blaze3d.platform.InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O));
        // This tick hands the click to the mod; only the next tick shows the screen it asks for.
        CLIENT.tick();
        assertNull(screen());
        CLIENT.tick();
        ScoreCounterScreen dashboard = assertInstanceOf(ScoreCounterScreen.class, screen());

        TestGame.click("Settings");
        assertInstanceOf(ScoreCounterSettingsScreen.class, screen());
        TestGame.click("Done");
        assertSame(dashboard, screen());
        TestGame.click("Close");
        assertNull(screen());
    }
}
