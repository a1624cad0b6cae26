/*
 * Draws a two-page settings panel, with general toggles and score positions on one page and the
 * open-menu key binding on the other, over a scrollable viewport, and returns to the parent screen
 * on close. Each state change (page, scroll, capture, pending key) is stored in a field and
 * followed by rebuildWidgets, which reruns init. init places each button at its content offset
 * minus scroll and skips any that would not fit fully inside the viewport. extractRenderState
 * draws the matching cards and labels at the same offsets under a scissor. Key capture runs
 * through keyPressed, and the scrollbar follows the wheel, the paging keys and dragging.
 */
package com.selrorel.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

final class ScoreCounterSettingsScreen extends Screen {
	private enum Page { GENERAL, KEYBINDS }

	private final ScoreCounterScreen parent;
	private Page page = Page.GENERAL;
	/**
	 * Pixels of content scrolled past the viewport top; kept between 0 and contentHeight minus the
	 * viewport height.
	 */
	private int scroll;
	/**
	 * dragging is set by a press on the scrollbar strip and cleared on release; capturing means
	 * the next non-modifier key becomes the new binding.
	 */
	private boolean dragging, capturing;
	/**
	 * Holds a captured key only while it conflicts with other mappings; both the Replace/Cancel
	 * buttons and the warning text require it to be non-null and conflicts to be non-empty.
	 */
	private InputConstants.Key pendingKey;
	private List<KeyMapping> conflicts = List.of();
	/**
	 * Content heights per page; they must cover the lowest widget offset used in init (GENERAL:
	 * 194 + 28 = 222; KEYBINDS: 160 + 26 = 186) or the bottom rows could never scroll into view.
	 */
	private static final int GENERAL_HEIGHT = 232;
	private static final int KEY_HEIGHT = 204;

	ScoreCounterSettingsScreen(ScoreCounterScreen parent) {
		super(Component.literal("Settings"));
		this.parent = parent;
	}

	private int panelWidth() {
		return Math.min(440, width - 24);
	}

	private int panelHeight() {
		return Math.min(330, height - 24);
	}

	private int left() {
		return (width - panelWidth()) / 2;
	}

	private int top() {
		return (height - panelHeight()) / 2;
	}

	/**
	 * The viewport spans from 40 px below the panel top to 8 px above the footer, so its height is
	 * panelHeight minus 78.
	 */
	private int viewTop() {
		return top() + 40;
	}

	private int footerY() {
		return top() + panelHeight() - 30;
	}

	private int viewBottom() {
		return footerY() - 8;
	}

	private int contentHeight() {
		return page == Page.GENERAL ? GENERAL_HEIGHT : KEY_HEIGHT;
	}

	/**
	 * Widgets are not clipped by the scissor, so a widget is only added when its whole height lies
	 * inside the viewport.
	 */
	private boolean visible(int y, int height) {
		return y >= viewTop() && y + height <= viewBottom();
	}

	@Override
	protected void init() {
		// Re-clamps scroll on every rebuild because a resize can shrink the panel. Example: a 300
		// px tall window gives panelHeight 276 and a 198 px viewport, so GENERAL (232) allows at
		// most 34.
		scroll = Math.max(0, Math.min(scroll, Math.max(0, contentHeight() - (viewBottom() - viewTop()))));
		int x = left() + 14;
		int w = panelWidth() - 28;
		int segmentWidth = 78;
		int tabY = top() + 9;
		// Right-aligns the two 78 px tabs with a 4 px gap, 14 px from the panel's right edge.
		int tabX = left() + panelWidth() - 14 - segmentWidth * 2 - 4;

		addRenderableWidget(ThemeButton.create(Component.literal("General"), button -> select(Page.GENERAL))
				.selected(() -> page == Page.GENERAL)
				.bounds(tabX, tabY, segmentWidth, 22).build());
		addRenderableWidget(ThemeButton.create(Component.literal("Keybinds"), button -> select(Page.KEYBINDS))
				.selected(() -> page == Page.KEYBINDS)
				.bounds(tabX + segmentWidth + 4, tabY, segmentWidth, 22).build());

		int y = viewTop() - scroll;
		if (page == Page.GENERAL) {
			toggle(x, y, w, "Mod", ScoreCounterConfig.enabled(), ScoreCounterConfig::toggleEnabled);
			toggle(x, y + 38, w, "Combat HUD", ScoreCounterConfig.hudEnabled(), ScoreCounterConfig::toggleHud);

			int tagY = y + 94;
			// The width is split for four buttons with three 6 px gaps (18 px); the three tab-list
			// buttons below use two gaps (12 px).
			int segmented = (w - 18) / 4;
			var positions = ScoreCounterConfig.ScoreTagPosition.values();
			if (visible(tagY, 24))
				for (int index = 0; index < positions.length; index++) {
					var position = positions[index];
					// ABOVE shows the literal "Above" instead of its label; the tooltip still uses
					// label().
					addRenderableWidget(ThemeButton.create(Component.literal(position == ScoreCounterConfig.ScoreTagPosition.ABOVE ? "Above" : position.label()),
							button -> { ScoreCounterConfig.setScoreTagPosition(position); rebuildWidgets(); })
							.selected(() -> ScoreCounterConfig.scoreTagPosition() == position)
							.tooltip("Name-tag score: " + position.label())
							.bounds(x + index * (segmented + 6), tagY, segmented, 24).build());
				}

			int tabListY = y + 146;
			int tabListWidth = (w - 12) / 3;
			for (int index = 0; index < ScoreCounterConfig.TabScorePosition.values().length; index++) {
				var position = ScoreCounterConfig.TabScorePosition.values()[index];
				if (visible(tabListY, 24))
					addRenderableWidget(ThemeButton.create(Component.literal(position.label()),
							button -> { ScoreCounterConfig.setTabScorePosition(position); rebuildWidgets(); })
							.selected(() -> ScoreCounterConfig.tabScorePosition() == position)
							.tooltip("Tab-list score: " + position.label())
							.bounds(x + index * (tabListWidth + 6), tabListY, tabListWidth, 24).build());
			}

			if (visible(y + 194, 28))
				addRenderableWidget(ThemeButton.create(Component.literal("Reset all scores"), button -> confirmReset())
						.icon("item:tnt").danger().bounds(x, y + 194, w, 28).build());
		} else {
			int rowY = y + 8;
			if (visible(rowY, 52))
				addRenderableWidget(ThemeButton.create(Component.literal(capturing ? "Press a key..." : "Change"), button -> {
					capturing = true;
					pendingKey = null;
					conflicts = List.of();
					rebuildWidgets();
				}).primary().bounds(x + w - 116, rowY + 17, 108, 26).build());
			if (visible(y + 76, 26))
				addRenderableWidget(ThemeButton.create(Component.literal("Reset to O"), button -> {
					capturing = false;
					pendingKey = null;
					conflicts = List.of();
					// Restores the default key directly, passing false, and discards any capture
					// or pending conflict first.
					ScoreCounterClient.bindOpenGui(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O), false);
					rebuildWidgets();
				}).bounds(x, y + 76, 120, 24).build());
			if (pendingKey != null && !conflicts.isEmpty() && visible(y + 160, 26)) {
				addRenderableWidget(ThemeButton.create(Component.literal("Replace conflicts"), button -> {
					// The only path that passes true is after the user has seen the conflicting
					// mappings listed.
					ScoreCounterClient.bindOpenGui(pendingKey, true);
					pendingKey = null;
					conflicts = List.of();
					rebuildWidgets();
				}).danger().bounds(x, y + 160, (w - 8) / 2, 26).build());
				addRenderableWidget(ThemeButton.create(Component.literal("Cancel"), button -> {
					pendingKey = null;
					conflicts = List.of();
					rebuildWidgets();
				}).bounds(x + (w + 8) / 2, y + 160, (w - 8) / 2, 26).build());
			}
		}

		addRenderableWidget(ThemeButton.create(Component.literal("Done"), button -> onClose())
				.primary().bounds(width / 2 - 70, footerY(), 140, 22).build());
	}

	/**
	 * Switching pages resets scroll and drops any key capture or pending conflict, so no
	 * Replace/Cancel state leaks across pages.
	 */
	private void select(Page next) {
		if (page != next) {
			page = next;
			scroll = 0;
			capturing = false;
			pendingKey = null;
			conflicts = List.of();
			rebuildWidgets();
		}
	}

	/**
	 * enabled is captured when the buttons are built, so both selected() and the click check read
	 * that snapshot; the click runs action only when the state actually changes and then rebuilds
	 * to pick up the new value.
	 */
	private void toggle(int x, int y, int width, String label, boolean enabled, Runnable action) {
		if (!visible(y + 4, 24)) return;
		addRenderableWidget(ThemeButton.create(Component.literal("Off"), button -> {
					if (enabled) action.run();
					rebuildWidgets();
				}).selected(() -> !enabled).tooltip(label + ": Off")
				.bounds(x + width - 100, y + 4, 46, 24).build());
		addRenderableWidget(ThemeButton.create(Component.literal("On"), button -> {
					if (!enabled) action.run();
					rebuildWidgets();
				}).selected(() -> enabled).tooltip(label + ": On")
				.bounds(x + width - 48, y + 4, 46, 24).build());
	}

	private void confirmReset() {
		// The confirm screen replaces this one; its callback reopens this same instance whether or
		// not the user confirms, after clearing scores and notifying the parent on confirm.
		ScreenNavigation.open(new ThemeConfirmScreen(confirmed -> {
			if (confirmed) {
				ScoreCounterClient.resetScores();
				parent.scoresReset();
			}
			ScreenNavigation.open(this);
		}, Component.literal("Reset all scores?"),
				Component.literal("This clears every opponent and kit from your saved history."),
				Component.literal("Reset scores"), Component.literal("Cancel")));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		ScoreGuiTheme.backdrop(graphics, width, height);
		ScoreGuiTheme.panel(graphics, left(), top(), left() + panelWidth(), top() + panelHeight());
		KitIcons.draw(graphics, "item:comparator", left() + 14, top() + 10, 20);
		graphics.text(font, "SETTINGS", left() + 44, top() + 16, ScoreGuiTheme.TEXT);

		int x = left() + 14;
		int w = panelWidth() - 28;
		int y = viewTop() - scroll;
		// Clips scrolled text and cards to the viewport; the offsets below mirror init so each
		// label sits beside its button (toggle buttons are 4 px below their 32 px cards).
		graphics.enableScissor(left() + 12, viewTop(), left() + panelWidth() - 12, viewBottom());
		if (page == Page.GENERAL) {
			ScoreGuiTheme.card(graphics, x, y, w, 32, false);
			ScoreGuiTheme.card(graphics, x, y + 38, w, 32, false);
			KitIcons.draw(graphics, "item:redstone_torch", x + 7, y + 8, 16);
			graphics.text(font, "Mod", x + 29, y + 12, ScoreGuiTheme.TEXT);
			KitIcons.draw(graphics, "item:spyglass", x + 7, y + 46, 16);
			graphics.text(font, "Combat HUD", x + 29, y + 50, ScoreGuiTheme.TEXT);
			graphics.text(font, "Name-tag score position", x + 2, y + 80, ScoreGuiTheme.SECONDARY);
			graphics.text(font, "Tab-list score position", x + 2, y + 132, ScoreGuiTheme.SECONDARY);
			graphics.text(font, "Saved history", x + 2, y + 180, ScoreGuiTheme.SECONDARY);
		} else {
			ScoreGuiTheme.card(graphics, x, y + 8, w, 52, false);
			graphics.text(font, "Open Score Counter", x + 10, y + 18, ScoreGuiTheme.TEXT);
			String bound = ScoreCounterClient.openGuiKey().getTranslatedKeyMessage().getString();
			graphics.text(font, (capturing ? "Press a key...  Current: " : "Current: ") + bound,
					x + 10, y + 37, ScoreGuiTheme.SECONDARY);
			graphics.text(font, "Press Escape to cancel key capture.", x + 2, y + 66, ScoreGuiTheme.SECONDARY);
			if (pendingKey != null && !conflicts.isEmpty()) {
				graphics.text(font, "Already used: " + pendingKey.getDisplayName().getString(),
						x + 2, y + 108, ScoreGuiTheme.DANGER);
				int conflictY = y + 124;
				// Only the first two conflicting mapping names are shown, each cut to the card
				// width, on 13 px lines.
				for (KeyMapping mapping : conflicts.stream().limit(2).toList()) {
					String name = Component.translatable(mapping.getName()).getString();
					graphics.text(font, font.plainSubstrByWidth(name, Math.max(1, w - 12)),
							x + 8, conflictY, ScoreGuiTheme.SECONDARY);
					conflictY += 13;
				}
			}
		}
		graphics.disableScissor();
		// Passes the viewport height as both visible and available height, matching the thumb
		// maths in dragTo.
		ScoreGuiTheme.scrollbar(graphics, left() + panelWidth() - 8, viewTop(), viewBottom() - viewTop(),
				contentHeight(), viewBottom() - viewTop(), scroll);
		// The superclass renders the widgets, so they are drawn after and on top of the panel.
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
		// Each wheel notch moves 22 px; a positive scrollY (up) lowers scroll. The event is always
		// consumed.
		int next = Math.max(0, Math.min(scroll - (int) (scrollY * 22),
				Math.max(0, contentHeight() - (viewBottom() - viewTop()))));
		if (next != scroll) { scroll = next; rebuildWidgets(); }
		return true;
	}

	private void scrollTo(int value) {
		int next = Math.max(0, Math.min(value, Math.max(0, contentHeight() - (viewBottom() - viewTop()))));
		if (next != scroll) { scroll = next; rebuildWidgets(); }
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		if (capturing) {
			int code = event.key();
			// Escape while capturing only stops the capture and leaves the binding unchanged.
			if (code == GLFW.GLFW_KEY_ESCAPE) { capturing = false; rebuildWidgets(); return true; }
			// Modifier keys alone are ignored, so capture keeps waiting for a real key.
			if (code == GLFW.GLFW_KEY_LEFT_SHIFT || code == GLFW.GLFW_KEY_RIGHT_SHIFT
					|| code == GLFW.GLFW_KEY_LEFT_CONTROL || code == GLFW.GLFW_KEY_RIGHT_CONTROL
					|| code == GLFW.GLFW_KEY_LEFT_ALT || code == GLFW.GLFW_KEY_RIGHT_ALT
					|| code == GLFW.GLFW_KEY_LEFT_SUPER || code == GLFW.GLFW_KEY_RIGHT_SUPER) return true;
			if (code != -1) {
				InputConstants.Key boundKey = InputConstants.Type.KEYSYM.getOrCreate(code);
				List<KeyMapping> found = ScoreCounterClient.keyConflicts(boundKey);
				capturing = false;
				// A key with no conflicts is bound at once; otherwise it is parked in pendingKey
				// until Replace or Cancel.
				if (found.isEmpty()) ScoreCounterClient.bindOpenGui(boundKey, false);
				else { pendingKey = boundKey; conflicts = found; }
				rebuildWidgets();
				return true;
			}
		}
		// Escape with a pending conflict acts as Cancel instead of reaching the superclass
		// handling.
		if (event.key() == GLFW.GLFW_KEY_ESCAPE && pendingKey != null) {
			pendingKey = null; conflicts = List.of(); rebuildWidgets(); return true;
		}
		// Page Up and Page Down move half a viewport (at least 1 px); -1 marks "not a scroll key",
		// since every real target is ≥ 0. Page Down may overshoot because scrollTo clamps it.
		int next = switch (event.key()) {
			case GLFW.GLFW_KEY_PAGE_UP -> Math.max(0, scroll - Math.max(1, (viewBottom() - viewTop()) / 2));
			case GLFW.GLFW_KEY_PAGE_DOWN -> scroll + Math.max(1, (viewBottom() - viewTop()) / 2);
			case GLFW.GLFW_KEY_HOME -> 0;
			case GLFW.GLFW_KEY_END -> Math.max(0, contentHeight() - (viewBottom() - viewTop()));
			default -> -1;
		};
		if (next >= 0) { scrollTo(next); return true; }
		return super.keyPressed(event);
	}

	/**
	 * Centres the thumb on the cursor. Example: viewport 198, content 232 gives thumb min(198,
	 * max(12, 198*198/232 = 168)) = 168; the cursor at viewTop + 99 yields (99 − 84) / 30 × 34 =
	 * 17.
	 */
	private void dragTo(double mouseY) {
		int trackHeight = viewBottom() - viewTop();
		int thumbHeight = Math.min(trackHeight, Math.max(12, trackHeight * trackHeight / contentHeight()));
		scrollTo((int) Math.round((mouseY - viewTop() - thumbHeight / 2.0)
				/ Math.max(1, trackHeight - thumbHeight) * Math.max(0, contentHeight() - trackHeight)));
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		// The hit strip runs from 12 px to 3 px inside the panel's right edge, covering the 4 px
		// bar drawn at the 8 px inset, and a press jumps the thumb straight to the cursor.
		if (event.button() == 0 && event.x() >= left() + panelWidth() - 12
				&& event.x() <= left() + panelWidth() - 3 && event.y() >= viewTop() && event.y() < viewBottom()) {
			dragging = true; dragTo(event.y()); return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
		if (dragging) { dragTo(event.y()); return true; }
		return super.mouseDragged(event, deltaX, deltaY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (dragging) { dragging = false; return true; }
		return super.mouseReleased(event);
	}

	/**
	 * The game is not paused while this screen is open, and closing returns to the parent screen
	 * rather than to the game.
	 */
	@Override public boolean isPauseScreen() { return false; }
	@Override public void onClose() { ScreenNavigation.open(parent); }
}
