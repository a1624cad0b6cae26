/*
 * A confirmation dialog that reports one yes or no answer to a Consumer<Boolean>. init sizes a
 * centred panel from the number of wrapped message lines and adds a danger confirm button and a
 * primary cancel button. Closing the screen counts as cancel. respond lets only the first answer
 * through, so the consumer never receives two answers.
 */
package com.selrorel.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

final class ThemeConfirmScreen extends Screen {
    private final Consumer<Boolean> answer;
    private final Component message;
    private final Component confirm;
    private final Component cancel;
    private int left, top, panelWidth, panelHeight, buttonY;
    /**
     * Set by the first respond call; later button presses or closes are ignored.
     */
    private boolean answered;

    ThemeConfirmScreen(Consumer<Boolean> answer, Component title, Component message, Component confirm, Component cancel) {
        super(title);
        this.answer = answer;
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    @Override
    protected void init() {
        panelWidth = Math.min(420, width - 24);
        int lines = font.split(message, Math.max(1, panelWidth - 32)).size();
        // Every message line adds lineHeight to a 94 px base, with a floor of 136 and a cap of
        // screen height minus 24. With 5 lines at 9 px this gives 94+45 = 139.
        panelHeight = Math.min(height - 24, Math.max(136, 94 + lines * font.lineHeight));
        left = (width - panelWidth) / 2;
        top = (height - panelHeight) / 2;
        buttonY = top + panelHeight - 32;
        // The layout is a 16 px margin, a button, an 8 px gap, a button and a 16 px margin, so
        // each button gets (panelWidth-40)/2: 190 px for a 420 px panel.
        int buttonWidth = (panelWidth - 40) / 2;
        addRenderableWidget(ThemeButton.create(confirm, b -> respond(true))
                .danger().bounds(left + 16, buttonY, buttonWidth, 20).build());
        addRenderableWidget(ThemeButton.create(cancel, b -> respond(false))
                .primary().bounds(left + 24 + buttonWidth, buttonY, buttonWidth, 20).build());
    }

    private void respond(boolean confirmed) {
        if (!answered) {
            answered = true;
            answer.accept(confirmed);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        ScoreGuiTheme.backdrop(graphics, width, height);
        graphics.fill(0, 0, width, height, 0x22000000);
        ScoreGuiTheme.panel(graphics, left, top, left + panelWidth, top + panelHeight);
        KitIcons.draw(graphics, "item:tnt", width / 2 - 10, top + 10, 20);
        graphics.centeredText(font, font.plainSubstrByWidth(title.getString(), panelWidth - 24), width / 2, top + 38, ScoreGuiTheme.TEXT);
        graphics.fill(left + 12, top + 53, left + panelWidth - 12, top + 54, ScoreGuiTheme.EDGE);
        // The scissor clips a long message so it stops 6 px above the buttons instead of drawing
        // over them.
        graphics.enableScissor(left + 12, top + 58, left + panelWidth - 12, buttonY - 6);
        graphics.textWithWordWrap(font, message, left + 16, top + 62, panelWidth - 32, ScoreGuiTheme.SECONDARY);
        graphics.disableScissor();
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        // The consumer receives false. This override does not call the superclass, so the consumer
        // must take the screen away.
        respond(false);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the dialog is open.
        return false;
    }
}
