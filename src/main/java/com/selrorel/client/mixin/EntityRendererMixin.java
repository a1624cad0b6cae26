/*
 * After the game fills in an entity's name tag render state, this adds a gold score label from
 * ScoreCounterClient.scoreLabel for other players. The configured position puts it before the
 * name, after it, or on the score line above. Nothing is added for non-players, the local player,
 * entities with no name tag, the OFF setting, or a player whose label is null.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;
import com.selrorel.client.ScoreCounterConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityRenderer.class)
abstract class EntityRendererMixin {
    @Inject(method = "extractNameTags(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;FDD)V", at = @At("TAIL"))
    private void scorecounter$addMatchScore(Entity entity, EntityRenderState state, float tickDelta, double nameTagDistance, double scoreDisplayDistance, CallbackInfo callbackInfo) {
        if (!(entity instanceof Player player) || player == Minecraft.getInstance().player || state.nameTag == null) return;
        ScoreCounterConfig.ScoreTagPosition position = ScoreCounterConfig.scoreTagPosition();
        if (position == ScoreCounterConfig.ScoreTagPosition.OFF) return;
        String score = ScoreCounterClient.scoreLabel(player.getUUID());
        if (score == null) return;
        Component scoreText = Component.literal(score).withStyle(ChatFormatting.GOLD);
        switch (position) {
            // LEFT builds a new component, so the existing name tag is appended to it rather than
            // changed.
            case LEFT -> state.nameTag = Component.empty().append(scoreText).append(" ").append(state.nameTag);
            // RIGHT copies the name tag before appending, so the component that was already there
            // is not modified.
            case RIGHT -> state.nameTag = state.nameTag.copy().append(" ").append(scoreText);
            // ABOVE uses the score line. If that line already has text, the score goes in front of
            // it with a space between them.
            case ABOVE -> state.scoreText = state.scoreText == null ? scoreText : scoreText.copy().append(" ").append(state.scoreText);
            default -> {}
        }
    }
}
