/*
 * Hooks the end of the damage event packet's handle method and passes the whole packet to
 * ScoreCounterClient.onDamageEvent once the game has run its own handler.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundDamageEventPacket.class)
abstract class ClientboundDamageEventMixin {
    @Inject(method = "handle", at = @At("TAIL"))
    private void scorecounter$observeDamageSource(ClientGamePacketListener listener, CallbackInfo callbackInfo) {
        // The cast through Object reaches the packet instance that this mixin is merged into.
        ScoreCounterClient.onDamageEvent((ClientboundDamageEventPacket) (Object) this);
    }
}
