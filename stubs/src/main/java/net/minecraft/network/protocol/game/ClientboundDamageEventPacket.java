package net.minecraft.network.protocol.game;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

/** Stand-in for the damage-event packet: who was hurt, and the ids of the causing and direct entities (-1 for none). */
public record ClientboundDamageEventPacket(int entityId, int sourceCauseId, int sourceDirectId) {
    public DamageSource getSource(Level level) {
        return new DamageSource(level.getEntity(sourceCauseId), level.getEntity(sourceDirectId));
    }
}
