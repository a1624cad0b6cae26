package net.minecraft.world.level.block;

/** Stand-in for the bed blocks. */
public class BedBlock extends Block {
}
