/*
 * Injects at the head of the client's attack call, so ScoreCounterClient sees each attacked entity
 * before the vanilla attack runs, whatever kind of entity it is.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands every entity the local player attacks to ScoreCounterClient, which selects it as the
 * opponent.
 */
@Mixin(MultiPlayerGameMode.class)
abstract class MultiPlayerGameModeMixin {
    @Inject(method = "attack", at = @At("HEAD"))
    private void scorecounter$selectTarget(Player player, Entity target, CallbackInfo callbackInfo) {
        // Only the target is passed on; the attacking player argument goes unused.
        ScoreCounterClient.onAttack(target);
    }
}
