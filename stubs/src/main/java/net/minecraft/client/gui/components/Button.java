package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's button: a labelled box that runs its action when clicked while active. */
public class Button {
    protected static final CreateNarration DEFAULT_NARRATION = message -> message;

    public boolean active = true;
    private int x;
    private int y;
    private final int width;
    private final int height;
    private final Component message;
    private final OnPress onPress;
    private Tooltip tooltip;
    private boolean hovered;

    /**
     * The narration argument is ignored here; the game's button keeps it to build its narration
     * text.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isHoveredOrFocused() {
        // Only hover counts here; the game's button also returns true while it has keyboard focus.
        return hovered;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    public boolean mouseClicked(MouseButtonEvent event) {
        // No click sound is played here, unlike the game's widget.
        if (!active || event.button() != 0 || !isMouseOver(event.x(), event.y())) return false;
        onPress();
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        hovered = isMouseOver(mouseX, mouseY);
        extractContents(graphics, mouseX, mouseY, delta);
    }

    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(x, y, x + width, y + height, hovered ? 0xff808080 : 0xff505050);
        graphics.centeredText(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, 0xffffffff);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component createNarrationMessage(Component message);
    }
}
