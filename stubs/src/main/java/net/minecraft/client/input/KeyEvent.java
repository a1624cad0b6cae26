package net.minecraft.client.input;

/** Stand-in for a key event, by GLFW key code. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
