package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's entity types; each registers under its id. */
public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player");
    public static final EntityType<EndCrystal> END_CRYSTAL = register("end_crystal");

    private EntityType() {
    }

    /**
     * A bare type with no factory, size or category, unlike the game's built types.
     */
    private static <T extends Entity> EntityType<T> register(String name) {
        EntityType<T> type = new EntityType<>();
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), type);
        return type;
    }
}
