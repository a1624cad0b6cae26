/*
 * A themed button built through a fluent Builder that draws its own background with ScoreGuiTheme,
 * an optional KitIcons icon and a label clipped to fit. Builder collects the bounds, style flags,
 * icon and tooltip, and build() passes itself to the private constructor, which copies each
 * setting once. On each frame extractContents eases a hover value toward the hovered or focused
 * state by elapsed time, reads the selected supplier, then places the icon and text by the tile
 * and iconOnly modes.
 */
package com.selrorel.client;

import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

final class ThemeButton extends Button {
    private final BooleanSupplier selected;
    private final boolean danger;
    private final boolean primary;
    private final boolean iconOnly;
    private final boolean tile;
    private final String icon;
    /**
     * Eased hover amount between 0 and 1, handed to ScoreGuiTheme.control; it moves toward its
     * target by at most one step per frame.
     */
    private float hover;
    /**
     * System.nanoTime of the previous frame; 0 means the button has not been drawn yet.
     */
    private long renderedAt;

    private ThemeButton(Builder b) {
        super(b.x, b.y, b.width, b.height, b.label, b.action, DEFAULT_NARRATION);
        selected = b.selected;
        danger = b.danger;
        primary = b.primary;
        iconOnly = b.iconOnly;
        tile = b.tile;
        icon = b.icon;
        // With no tooltip text set, the tooltip repeats the label.
        setTooltip(Tooltip.create(Component.literal(b.hint == null ? b.label.getString() : b.hint)));
    }

    static Builder create(Component label, OnPress action) {
        return new Builder(label, action);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        long now = System.nanoTime();
        // The step is the share of 120 ms that passed since the last frame, capped at 1; for
        // example 60 ms gives 0.5. The first frame uses 1, so hover snaps straight to its target.
        float step = renderedAt == 0 ? 1f : Math.min(1f, (now - renderedAt) / 120_000_000f);
        renderedAt = now;
        float target = isHoveredOrFocused() ? 1f : 0f;
        // The gap to the target is clamped to plus or minus step, so hover never overshoots 0 or
        // 1.
        hover += Math.max(-step, Math.min(step, target - hover));
        boolean chosen = selected.getAsBoolean();
        ScoreGuiTheme.control(g, getX(), getY(), getWidth(), getHeight(), chosen, hover, active, danger, primary);
        Font font = Minecraft.getInstance().font;
        int color = active ? ScoreGuiTheme.TEXT : ScoreGuiTheme.INACTIVE;
        if (icon != null) {
            // A tile keeps 22 px under the icon for the label, so height 50 gives a 28 px icon,
            // capped at 32. Other buttons keep a 2 px margin above and below, so height 20 gives
            // 16.
            int size = tile ? Math.min(32, getHeight() - 22) : Math.min(16, getHeight() - 4);
            int iconX = iconOnly || tile ? getX() + (getWidth() - size) / 2 : getX() + 8;
            int iconY = tile ? getY() + 6 : getY() + (getHeight() - size) / 2;
            // The "reset" icon gets the DANGER tint; every other icon is passed -1.
            KitIcons.draw(g, icon, iconX, iconY, size, icon.equals("reset") ? ScoreGuiTheme.DANGER : -1);
        }
        if (iconOnly) {
            // An iconOnly button with no icon draws a centred "x" instead, and the return skips
            // the label in both cases.
            if (icon == null) g.centeredText(font, "x", getX() + getWidth() / 2, getY() + (getHeight() - font.lineHeight) / 2, color);
            return;
        }
        // A side icon sits at x+8 and is up to 16 px wide, so the text starts at 28. The label is
        // cut to the width less this inset and an 8 px right margin: width 150 with a side icon
        // leaves 114 px, with a floor of 1.
        int inset = icon == null || tile ? 8 : 28;
        String label = font.plainSubstrByWidth(getMessage().getString(), Math.max(1, getWidth() - inset - 8));
        // On a tile the text sits 14 px above the bottom edge, under the icon; otherwise it is
        // centred vertically.
        int textY = tile ? getY() + getHeight() - 14 : getY() + (getHeight() - font.lineHeight) / 2;
        if (icon == null || tile) g.centeredText(font, label, getX() + getWidth() / 2, textY, color);
        else g.text(font, label, getX() + inset, textY, color);
    }

    /**
     * Defaults give a 150 by 20 button at 0,0 that is never shown as selected.
     */
    static final class Builder {
        private final Component label;
        private final OnPress action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;
        private BooleanSupplier selected = () -> false;
        private boolean danger;
        private boolean primary;
        private boolean iconOnly;
        private boolean tile;
        private String icon;
        private String hint;

        private Builder(Component label, OnPress action) {
            this.label = label;
            this.action = action;
        }

        Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        Builder selected(BooleanSupplier value) {
            selected = value;
            return this;
        }

        Builder danger() {
            danger = true;
            return this;
        }

        Builder primary() {
            primary = true;
            return this;
        }

        Builder icon(String value) {
            icon = value;
            return this;
        }

        Builder iconOnly() {
            iconOnly = true;
            return this;
        }

        Builder tile() {
            tile = true;
            return this;
        }

        Builder tooltip(String value) {
            hint = value;
            return this;
        }

        ThemeButton build() {
            return new ThemeButton(this);
        }
    }
}
