package net.minecraft.world;

/** Stand-in for the result of an interaction; PASS lets the next handler run. */
public enum InteractionResult {
    SUCCESS, FAIL, PASS
}
