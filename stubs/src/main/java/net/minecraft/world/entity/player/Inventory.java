package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for a player's inventory; armour and the offhand are equipment slots instead. */
public final class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public List<ItemStack> getNonEquipmentItems() {
        return items;
    }

    public boolean add(ItemStack stack) {
        return items.add(stack);
    }
}
