package net.minecraft;

/** Stand-in for the game's chat colours, with their RGB values. */
public enum ChatFormatting {
    GOLD(0xFFAA00), GRAY(0xAAAAAA), GREEN(0x55FF55), RED(0xFF5555);

    private final int color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
