package net.minecraft.core.registries;

import java.lang.invoke.MethodHandles;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Stand-in for the game's built-in registries of items and entity types. */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        // The game fills its registries at start; loading the holders registers their values, so
        // a lookup by id finds them before anything else has touched Items or EntityType.
        try {
            MethodHandles.lookup().ensureInitialized(Items.class);
            MethodHandles.lookup().ensureInitialized(EntityType.class);
        } catch (IllegalAccessException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    private BuiltInRegistries() {
    }
}
