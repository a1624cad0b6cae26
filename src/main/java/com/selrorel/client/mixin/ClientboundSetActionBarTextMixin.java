/*
 * Hooks the end of the action bar packet's handle method and sends its text to
 * ScoreCounterClient.onVictoryText. The same target also receives title and subtitle text from the
 * sibling mixins.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundSetActionBarTextPacket.class)
abstract class ClientboundSetActionBarTextMixin {
    @Inject(method = "handle", at = @At("TAIL"))
    private void scorecounter$observeActionBar(ClientGamePacketListener listener, CallbackInfo callbackInfo) {
        // The cast through Object yields the packet being handled, so that its text() can be read.
        ScoreCounterClient.onVictoryText(((ClientboundSetActionBarTextPacket) (Object) this).text());
    }
}
