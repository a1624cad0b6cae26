package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** Stand-in for the game's items: a few of the vanilla ones, each registered under its id. */
public final class Items {
    public static final Item BOOK = register("book");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item SHIELD = register("shield");
    public static final Item BOW = register("bow");
    public static final Item ARROW = register("arrow");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item MACE = register("mace");
    public static final Item WIND_CHARGE = register("wind_charge");

    private Items() {
    }

    /**
     * Each item here is a bare Item with no properties, unlike the game's, built from
     * Item.Properties.
     */
    private static Item register(String name) {
        Item item = new Item();
        BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), item);
        return item;
    }
}
