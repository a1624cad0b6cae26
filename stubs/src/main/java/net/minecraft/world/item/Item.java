package net.minecraft.world.item;

/** Stand-in for an item kind; Items registers each under its id. */
public class Item {
}
