/*
 * Hooks the end of the subtitle packet's handle method and sends the subtitle text to
 * ScoreCounterClient.onVictoryText, the method that also receives title and action bar text.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundSetSubtitleTextPacket.class)
abstract class ClientboundSetSubtitleTextMixin {
    @Inject(method = "handle", at = @At("TAIL"))
    private void scorecounter$observeSubtitle(ClientGamePacketListener listener, CallbackInfo callbackInfo) {
        // The cast through Object gives access to the packet being handled and to its text()
        // accessor.
        ScoreCounterClient.onVictoryText(((ClientboundSetSubtitleTextPacket) (Object) this).text());
    }
}
