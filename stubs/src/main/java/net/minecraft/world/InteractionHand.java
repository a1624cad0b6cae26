package net.minecraft.world;

/** Stand-in for the hand used. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
