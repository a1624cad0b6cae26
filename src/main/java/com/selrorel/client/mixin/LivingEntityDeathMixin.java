/*
 * Hooks the end of LivingEntity.handleEntityEvent. When the status byte equals 3 and the entity is
 * a Player, that player is passed to ScoreCounterClient.onPlayerDeathStatus.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
abstract class LivingEntityDeathMixin {
    @Inject(method = "handleEntityEvent", at = @At("TAIL"))
    private void scorecounter$checkConfirmedDeath(byte status, CallbackInfo callbackInfo) {
        // The cast through Object allows the instanceof pattern on the entity that is running this
        // handler.
        if (status == 3 && (Object) this instanceof Player player) {
            ScoreCounterClient.onPlayerDeathStatus(player);
        }
    }
}
