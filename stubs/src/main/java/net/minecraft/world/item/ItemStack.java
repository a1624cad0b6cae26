package net.minecraft.world.item;

/** Stand-in for a stack of one item; EMPTY holds none. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public Item getItem() {
        return item;
    }
}
