/*
 * Builds a player's name tag the way EntityRenderer does, then runs the mixin's score handler on
 * that state. It checks the right, left and above placements, that the local player gets no score,
 * and that switching the mod off leaves no score text.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.opponent;
import static com.selrorel.client.TestGame.self;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selrorel.client.mixin.EntityRendererHook;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Job 8: the name tag as EntityRenderer draws it once the mixin has added the score. */
class NameTagTest {
    private static EntityRenderState tag(Player player) throws Exception {
        EntityRenderState state = new EntityRenderState();
        // Fills the name tag first, so the hook has a name to decorate.
        new EntityRenderer().extractNameTags(player, state, 0, 64, 64);
        // The handler is declared on EntityRendererHook's superclass, so it is looked up there
        // with its exact parameter list and opened with setAccessible.
        Method hook = EntityRendererHook.class.getSuperclass().getDeclaredMethod("scorecounter$addMatchScore", Entity.class,
                EntityRenderState.class, float.class, double.class, double.class, CallbackInfo.class);
        hook.setAccessible(true);
        // Called with the same arguments given to extractNameTags, and a null callback info.
        hook.invoke(new EntityRendererHook(), player, state, 0f, 64d, 64d, null);
        return state;
    }

    @Test
    void nameTagsShowTheScoreWhereChosenAndNothingWhenOff() throws Exception {
        TestGame.join();
        ScoreHistory.clear();
        ScoreHistory.recordKill(opponent.getUUID(), "Alex", "mctiers:sword", 1);
        assertEquals("Alex 1-0", tag(opponent).nameTag.getString());
        ScoreCounterConfig.setScoreTagPosition(ScoreCounterConfig.ScoreTagPosition.LEFT);
        assertEquals("1-0 Alex", tag(opponent).nameTag.getString());
        // ABOVE leaves the name bare and puts the score in the separate scoreText field.
        ScoreCounterConfig.setScoreTagPosition(ScoreCounterConfig.ScoreTagPosition.ABOVE);
        assertEquals("Alex", tag(opponent).nameTag.getString());
        assertEquals("1-0", tag(opponent).scoreText.getString());
        assertEquals("Steve", tag(self).nameTag.getString());
        // With the mod switched off, the hook sets no score text at all.
        ScoreCounterConfig.toggleEnabled();
        assertNull(tag(opponent).scoreText);
    }
}
