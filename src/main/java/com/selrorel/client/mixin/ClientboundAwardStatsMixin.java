/*
 * Hooks the end of the statistics packet's handle method, so that after the game has run that
 * handler, ScoreCounterClient.onStatistics receives the packet's stats map.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.ScoreCounterClient;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAwardStatsPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientboundAwardStatsPacket.class)
abstract class ClientboundAwardStatsMixin {
    @Inject(method = "handle", at = @At("TAIL"))
    private void scorecounter$observeStatistics(ClientGamePacketListener listener, CallbackInfo callbackInfo) {
        // The mixin class is not a subtype of the packet at compile time, so this is cast through
        // Object. At runtime it is the packet instance.
        ScoreCounterClient.onStatistics(((ClientboundAwardStatsPacket) (Object) this).stats());
    }
}
