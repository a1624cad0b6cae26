package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for a damage source: the causing entity, and the direct one such as an arrow. */
public record DamageSource(Entity causingEntity, Entity directEntity) {
    public Entity getEntity() {
        return causingEntity;
    }
}
