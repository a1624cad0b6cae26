package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in for the block a click hit. */
public record BlockHitResult(BlockPos blockPos) {
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
