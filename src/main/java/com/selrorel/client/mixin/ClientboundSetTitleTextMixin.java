/*
 * Hooks the end of the title packet's handle method and sends the title text to
 * ScoreCounterClient.onVictoryText, the method that also receives subtitle and action bar text.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundSetTitleTextPacket.class)
abstract class ClientboundSetTitleTextMixin {
    @Inject(method = "handle", at = @At("TAIL"))
    private void scorecounter$observeTitle(ClientGamePacketListener listener, CallbackInfo callbackInfo) {
        // The cast through Object gives access to the packet being handled and to its text()
        // accessor.
        ScoreCounterClient.onVictoryText(((ClientboundSetTitleTextPacket) (Object) this).text());
    }
}
