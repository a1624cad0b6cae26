/*
 * Lets the user move and rescale the combat HUD by dragging over a live preview. The layout is in
 * window pixels while mouse events arrive in GUI units, so positions are multiplied or divided by
 * the GUI scale before they are compared. A press on the corner handle starts a resize from a
 * snapshot of the HUD, and a press on the body starts a move; each drag event then rewrites the
 * HUD position and scale in ScoreCounterConfig. Releasing the button, scrolling, or removing the
 * screen calls saveHudLayout. The footer toolbar jumps to the top whenever the HUD would overlap
 * it.
 */
package com.selrorel.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

final class HudEditorScreen extends Screen {
    private enum Drag {
	NONE, MOVE, RESIZE
    }

    private final Screen parent;
    private MatchupHud.Preview preview;
    private Button resetButton;
    private Button doneButton;
    private Drag drag = Drag.NONE;
    /**
     * Offset in window pixels from the HUD's top-left to the pointer at press time, so a move
     * keeps the HUD under the same grab point instead of snapping its corner to the cursor.
     */
    private double grabX;
    private double grabY;

    /**
     * Snapshot taken when a resize starts: pointer and HUD bounds in window pixels, plus the
     * starting scale as textScale/5.
     */
    private double resizeMouseX;
    private double resizeMouseY;
    private double resizeLeft;
    private double resizeTop;
    private double resizeWidth;
    private double resizeHeight;
    private double resizeScale;

    HudEditorScreen(Screen parent) {
	super(Component.literal("Combat HUD editor"));
	this.parent = parent;
    }

    @Override
    protected void init() {
	drag = Drag.NONE;
	preview = MatchupHud.preview();
	// Each button gets half the toolbar width less 28, capped at 140; a 300-wide screen gives a
	// 276 toolbar and 124-wide buttons.
	int buttonWidth = Math.min(140, (Math.min(430, width - 24) - 28) / 2);
	resetButton = addRenderableWidget(ThemeButton
		.create(Component.literal("Reset layout"), button -> ScoreCounterConfig.resetHudLayout())
		.bounds(width / 2 - buttonWidth - 4, height - 28, buttonWidth, 20).build());
	doneButton = addRenderableWidget(ThemeButton.create(Component.literal("Done"), button -> onClose())
		.bounds(width / 2 + 4, height - 28, buttonWidth, 20).build());
	updateFooter(layout());
    }

    private double guiScale() {
	// Kept at least 1 because it divides pixel sizes everywhere below.
	return Math.max(1, minecraft.getWindow().getGuiScale());
    }

    private MatchupHudLayout layout() {
	return MatchupHud.layout(preview.score());
    }

    private int updateFooter(MatchupHudLayout layout) {
	// If the HUD's bottom edge in GUI units reaches within 78 of the screen bottom, the footer
	// moves to y 0; otherwise it sits at height-76. The buttons go 48 below whichever top is
	// chosen, and the top is returned so rendering can place the panel.
	int top = (layout.top() + layout.headSize()) / guiScale() >= height - 78 ? 0 : height - 76;
	resetButton.setY(top + 48);
	doneButton.setY(top + 48);
	return top;
    }

    private double handleSize(MatchupHudLayout layout) {
	// The handle is a third of the head size in GUI units, clamped to 3..10; a 48-pixel head at
	// scale 2 gives 24/3 = 8.
	return Math.max(3.0, Math.min(10.0, layout.headSize() / guiScale() / 3.0));
    }

    private boolean overHud(double mouseX, double mouseY, MatchupHudLayout layout) {
	// Compares in window pixels with inclusive edges. The handle test below works in GUI units and
	// reaches 2 beyond the corner, so it can succeed just outside the HUD box.
	double x = mouseX * guiScale(), y = mouseY * guiScale();
	return x >= layout.leftHeadX()
		&& x <= layout.leftHeadX() + layout.totalWidth()
		&& y >= layout.top()
		&& y <= layout.top() + layout.headSize();
    }

    private boolean overHandle(double mouseX, double mouseY, MatchupHudLayout layout) {
	double right = (layout.leftHeadX() + layout.totalWidth()) / guiScale();
	double bottom = (layout.top() + layout.headSize()) / guiScale();
	double size = handleSize(layout);
	return mouseX >= right - size && mouseX <= right + 2
		&& mouseY >= bottom - size && mouseY <= bottom + 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
	ScoreGuiTheme.backdrop(graphics, width, height);
	MatchupHudLayout layout = layout();
	int footerTop = updateFooter(layout);
	MatchupHud.draw(graphics, preview.id(), preview.name(), preview.score(), layout);

	// Floor and ceil make the outline enclose any partly covered pixel when the scale does not
	// divide evenly.
	int left = (int) Math.floor(layout.leftHeadX() / guiScale());
	int top = (int) Math.floor(layout.top() / guiScale());
	int right = (int) Math.ceil((layout.leftHeadX() + layout.totalWidth()) / guiScale());
	int bottom = (int) Math.ceil((layout.top() + layout.headSize()) / guiScale());
	// Idle and not hovered uses the highlight colour; hovering or any drag switches to the accent
	// colour.
	int border = drag == Drag.NONE && !overHud(mouseX, mouseY, layout)
		? ScoreGuiTheme.HIGHLIGHT : ScoreGuiTheme.ACCENT;
	graphics.outline(left - 2, top - 2, right - left + 4, bottom - top + 4, border);

	int handle = (int) Math.ceil(handleSize(layout));
	graphics.fill(right - handle, bottom - handle, right + 1, bottom + 1,
		overHandle(mouseX, mouseY, layout) || drag == Drag.RESIZE
			? ScoreGuiTheme.TEXT : ScoreGuiTheme.ACCENT);
	// Grip ticks every 3 pixels along the handle's bottom and right edges.
	for (int i = 1; i < handle; i += 3) {
	    graphics.fill(right - i, bottom - 1, right - i + 1, bottom, ScoreGuiTheme.EDGE);
	    graphics.fill(right - 1, bottom - i, right, bottom - i + 1, ScoreGuiTheme.EDGE);
	}

	int toolbarWidth = Math.min(430, width - 24);
	int toolbarLeft = (width - toolbarWidth) / 2;
	ScoreGuiTheme.panel(graphics, toolbarLeft, footerTop + 2, toolbarLeft + toolbarWidth, footerTop + 74);
	KitIcons.draw(graphics, "item:compass", toolbarLeft + 10, footerTop + 8, 16);
	// The percentage is textScale/5, the same value the resize and scroll code feed back as the
	// scale; a textScale of 6 shows 120%.
	graphics.centeredText(font, "HUD EDITOR - " + Math.round(layout.textScale() / 5f * 100) + "%", width / 2,
		footerTop + 6, ScoreGuiTheme.ACCENT);
	ScoreGuiTheme.fitText(graphics, "Drag to move. Scroll over the HUD to resize.", toolbarLeft + 12, footerTop + 24,
		toolbarWidth - 24, ScoreGuiTheme.TEXT);
	ScoreGuiTheme.fitText(graphics, "Or drag the bottom-right resize handle.", toolbarLeft + 12, footerTop + 36,
		toolbarWidth - 24, ScoreGuiTheme.SECONDARY);
	super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
	MatchupHudLayout layout = layout();
	updateFooter(layout);
	// Buttons get the click first, so Reset and Done work even where they overlap the HUD.
	if (super.mouseClicked(event, doubleClick))
	    return true;
	if (event.button() != 0)
	    return false;

	double x = event.x() * guiScale(), y = event.y() * guiScale();
	// The handle is tested before the body because it covers the HUD's bottom-right corner;
	// otherwise a press there would start a move.
	if (overHandle(event.x(), event.y(), layout)) {
	    drag = Drag.RESIZE;
	    resizeMouseX = x;
	    resizeMouseY = y;
	    resizeLeft = layout.leftHeadX();
	    resizeTop = layout.top();
	    resizeWidth = layout.totalWidth();
	    resizeHeight = layout.headSize();
	    resizeScale = layout.textScale() / 5f;
	} else if (overHud(event.x(), event.y(), layout)) {
	    drag = Drag.MOVE;
	    grabX = x - layout.leftHeadX();
	    grabY = y - layout.top();
	} else {
	    return false;
	}
	clearFocus();
	setDragging(true);
	return true;
    }

    private void positionAt(double left, double top) {
	MatchupHudLayout layout = layout();
	// Converts an absolute pixel position into a fraction of the free travel (window size less two
	// margins and the HUD size) and keeps the current scale. With 1000 pixels of travel, a left of
	// MARGIN+250 stores 0.25. If the HUD fills an axis, X is stored as .5 and Y as 0. Fractions
	// are not clamped here.
	double travelX = Math.max(0, minecraft.getWindow().getWidth() - MatchupHudLayout.MARGIN * 2 - layout.totalWidth());
	double travelY = Math.max(0, minecraft.getWindow().getHeight() - MatchupHudLayout.MARGIN * 2 - layout.headSize());
	ScoreCounterConfig.setHudLayout(
		travelX == 0 ? .5 : (left - MatchupHudLayout.MARGIN) / travelX,
		travelY == 0 ? 0 : (top - MatchupHudLayout.MARGIN) / travelY,
		ScoreCounterConfig.hudScale());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
	if (event.button() == 0 && drag != Drag.NONE) {
	    double x = event.x() * guiScale(), y = event.y() * guiScale();
	    if (drag == Drag.MOVE) {
		positionAt(x - grabX, y - grabY);
	    } else {
		// Projects the pointer movement onto the HUD's diagonal and divides by the squared
		// diagonal length, so dragging by one full diagonal doubles the scale. For a 200×50 HUD,
		// dragging 100 to the right gives 20000/42500 ≈ 0.47, a factor of about 1.47. The scale is
		// set first so that positionAt measures the new size while keeping the original top-left.
		double growth = ((x - resizeMouseX) * resizeWidth + (y - resizeMouseY) * resizeHeight)
			/ (resizeWidth * resizeWidth + resizeHeight * resizeHeight);
		ScoreCounterConfig.setHudLayout(ScoreCounterConfig.hudX(), ScoreCounterConfig.hudY(),
			resizeScale * (1 + growth));
		positionAt(resizeLeft, resizeTop);
	    }
	    return true;
	}
	// Other buttons, or drags that did not start on the HUD, go to the default handling.
	return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
	if (event.button() == 0 && drag != Drag.NONE) {
	    drag = Drag.NONE;
	    setDragging(false);
	    // The layout is saved once per gesture, on release.
	    ScoreCounterConfig.saveHudLayout();
	    return true;
	}
	return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
	MatchupHudLayout before = layout();
	// Scrolling is ignored during a drag. Each notch multiplies the scale by 1.1 (two notches give
	// ×1.21) and the HUD is re-centred on its previous centre using the new size.
	if (verticalAmount != 0 && drag == Drag.NONE && overHud(mouseX, mouseY, before)) {
	    double centerX = before.leftHeadX() + before.totalWidth() / 2.0;
	    double centerY = before.top() + before.headSize() / 2.0;
	    ScoreCounterConfig.setHudLayout(ScoreCounterConfig.hudX(), ScoreCounterConfig.hudY(),
		    (before.textScale() / 5f) * Math.pow(1.1, verticalAmount));
	    MatchupHudLayout after = layout();
	    positionAt(centerX - after.totalWidth() / 2.0, centerY - after.headSize() / 2.0);
	    ScoreCounterConfig.saveHudLayout();
	    return true;
	}
	return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void removed() {
	// Clears any drag still in progress and saves, so leaving the screen mid-gesture keeps the
	// latest layout.
	drag = Drag.NONE;
	setDragging(false);
	ScoreCounterConfig.saveHudLayout();
    }

    @Override
    public void onClose() {
	ScreenNavigation.open(parent);
    }

    @Override
    public boolean isPauseScreen() {
	return false;
    }
}
