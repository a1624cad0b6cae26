package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the score to each tab-list name. At RETURN the vanilla name, team colours included, is
 * already built.
 */
@Mixin(PlayerTabOverlay.class)
abstract class PlayerTabOverlayMixin {
    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void scorecounter$addScore(PlayerInfo info, CallbackInfoReturnable<Component> callbackInfo) {
        callbackInfo.setReturnValue(ScoreCounterClient.decorateTabName(info.getProfile().id(), callbackInfo.getReturnValue()));
    }
}
