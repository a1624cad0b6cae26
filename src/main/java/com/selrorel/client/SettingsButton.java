/*
 * A 22 by 22 button that runs the given action when pressed, shows a Settings tooltip, and paints
 * itself as a themed control with a comparator icon instead of the standard button face.
 */
package com.selrorel.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/** The dashboard's 22 px gear: the settings page's comparator icon on a themed control. */
final class SettingsButton extends Button {
    SettingsButton(int x, int y, Runnable action) {
        super(x, y, 22, 22, Component.literal("Settings"), button -> action.run(), DEFAULT_NARRATION);
        setTooltip(Tooltip.create(Component.literal("Settings")));
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        ScoreGuiTheme.control(g, getX(), getY(), getWidth(), getHeight(), false, isHoveredOrFocused(), active, false);
        // A 16 px icon in a 22 px button sits (22 - 16) / 2 = 3 px in from each edge.
        KitIcons.draw(g, "item:comparator", getX() + (getWidth() - 16) / 2, getY() + (getHeight() - 16) / 2, 16);
    }
}
