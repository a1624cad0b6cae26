package net.minecraft.world.level.block;

/** Stand-in for the game's blocks: the few the stand-in world places. */
public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block RESPAWN_ANCHOR = new Block();

    private Blocks() {
    }
}
