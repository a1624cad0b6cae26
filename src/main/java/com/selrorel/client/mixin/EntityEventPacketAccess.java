/*
 * Generates a getter for the entity event packet's entityId field, which PacketEvidenceMixin reads
 * and passes to CombatTracker.status.
 */
package com.selrorel.client.mixin;

import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientboundEntityEventPacket.class)
interface EntityEventPacketAccess {
    @Accessor("entityId")
    int scorecounter$entityId();
}
