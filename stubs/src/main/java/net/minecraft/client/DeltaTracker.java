package net.minecraft.client;

/** Stand-in for the frame's partial-tick tracker. */
public interface DeltaTracker {
    DeltaTracker ONE = ignored -> 1f;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
