package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** Stand-in for an end crystal. */
public class EndCrystal extends Entity {
    public EndCrystal(Level level, double x, double y, double z) {
        super(EntityType.END_CRYSTAL, level);
        setPos(x, y, z);
    }
}
