package net.minecraft.client.input;

/** Stand-in for a mouse button event at a point in GUI coordinates; button 0 is the left one. */
public record MouseButtonEvent(double x, double y, int button) {
}
