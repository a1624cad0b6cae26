package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for a block kind. */
public class Block {
    private final BlockState defaultState = new BlockState(this);

    /**
     * One property-less state per block, unlike the game's state definition.
     */
    public BlockState defaultBlockState() {
        return defaultState;
    }
}
