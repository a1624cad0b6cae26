/*
 * Shared colour constants and static drawing helpers for the score screens. rounded and border
 * build rounded rectangles from 1 px rows, using inset to compute how far each corner row is cut
 * in. panel, card and control layer these with fixed colours. mix blends packed ARGB colours for
 * gradients and hover. The remaining helpers draw scaled or fitted text, a tiled texture, a
 * win/loss colour and a proportional scrollbar.
 */
package com.selrorel.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

final class ScoreGuiTheme {
	static final int TEXT = 0xffe5e9ec, SECONDARY = 0xffadb6bc, INACTIVE = 0xff929ca2;
	static final int ACCENT = 0xff3fa7a3, DANGER = 0xffb86e6e;
	static final int OUTER = 0xff0b0f12;
	static final int PANEL = 0xb0242c31, SURFACE = 0xb020282d;
	static final int EDGE = 0xff11171b, HIGHLIGHT = 0xff59656c, SHADOW = 0xff101619;

	private ScoreGuiTheme() {
	}

	static void backdrop(GuiGraphicsExtractor graphics, int screenWidth, int screenHeight) {
		graphics.fill(0, 0, screenWidth, screenHeight, 0x22000000);
	}

	/**
	 * Interpolates each of the four 8-bit channels, alpha included, with progress clamped to 0–1.
	 * Example: a channel going from 0 to 200 at 0.25 becomes 50.
	 */
	static int mix(int start, int end, float progress) {
		float ratio = Math.max(0, Math.min(1, progress));
		int result = 0;
		for (int shift : new int[]{0, 8, 16, 24}) {
			int startChannel = start >>> shift & 0xff;
			int endChannel = end >>> shift & 0xff;
			int channel = Math.round(startChannel + (endChannel - startChannel) * ratio);
			result |= channel << shift;
		}
		return result;
	}

	/**
	 * Returns how far a corner row is cut in horizontally, sampling the circle at the pixel-row
	 * centre. Example: radius 4 gives cuts 3, 1, 1, 1 for rows 0–3, and rows at or past the radius
	 * get 0.
	 */
	private static int inset(int row, int radius) {
		if (radius <= 0 || row >= radius) {
			return 0;
		}
		double distance = radius - row - 0.5;
		return Math.max(0, (int) Math.ceil(radius - Math.sqrt(radius * radius - distance * distance)));
	}

	static void rounded(GuiGraphicsExtractor graphics, int x, int y, int width, int height,
			int radius, int top, int bottom) {
		if (width <= 0 || height <= 0)
			return;
		// The radius is capped at half the shorter side so opposite corners never overlap.
		int safeRadius = Math.min(radius, Math.min(width, height) / 2);
		if (safeRadius == 0) {
			graphics.fillGradient(x, y, x + width, y + height, top, bottom);
			return;
		}

		// Fills the full-height middle column, then side strips between the corners whose end
		// colours are sampled at their own rows, so the vertical gradient stays continuous across
		// the pieces.
		graphics.fillGradient(x + safeRadius, y, x + width - safeRadius, y + height, top, bottom);
		int sideTop = mix(top, bottom, (float) safeRadius / Math.max(1, height - 1));
		int sideBottom = mix(top, bottom, (float) (height - safeRadius - 1) / Math.max(1, height - 1));
		graphics.fillGradient(x, y + safeRadius, x + safeRadius, y + height - safeRadius, sideTop, sideBottom);
		graphics.fillGradient(x + width - safeRadius, y + safeRadius, x + width, y + height - safeRadius, sideTop,
				sideBottom);

		for (int row = 0; row < safeRadius; row++) {
			int cut = inset(row, safeRadius);
			int topColor = mix(top, bottom, (float) row / Math.max(1, height - 1));
			int bottomColor = mix(top, bottom, (float) (height - row - 1) / Math.max(1, height - 1));
			graphics.fill(x + cut, y + row, x + safeRadius, y + row + 1, topColor);
			graphics.fill(x + width - safeRadius, y + row, x + width - cut, y + row + 1, topColor);
			graphics.fill(x + cut, y + height - row - 1, x + safeRadius, y + height - row, bottomColor);
			graphics.fill(x + width - safeRadius, y + height - row - 1, x + width - cut, y + height - row, bottomColor);
		}
	}

	static void border(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int radius, int color) {
		int safeRadius = Math.min(radius, Math.min(width, height) / 2);
		if (safeRadius <= 0) {
			graphics.outline(x, y, width, height, color);
			return;
		}
		graphics.fill(x + safeRadius, y, x + width - safeRadius, y + 1, color);
		graphics.fill(x + safeRadius, y + height - 1, x + width - safeRadius, y + height, color);
		graphics.fill(x, y + safeRadius, x + 1, y + height - safeRadius, color);
		graphics.fill(x + width - 1, y + safeRadius, x + width, y + height - safeRadius, color);

		for (int row = 0; row < safeRadius; row++) {
			int cut = inset(row, safeRadius);
			// Each corner row is drawn as wide as the step to the next row (at least 1 px), so a
			// steep curve has no gaps. With radius 4 the top row spans 3 − 1 = 2 px.
			int nextCut = inset(Math.min(row + 1, safeRadius), safeRadius);
			int border = Math.max(1, cut - nextCut);
			graphics.fill(x + cut, y + row, x + cut + border, y + row + 1, color);
			graphics.fill(x + width - cut - border, y + row, x + width - cut, y + row + 1, color);
			graphics.fill(x + cut, y + height - row - 1, x + cut + border, y + height - row, color);
			graphics.fill(x + width - cut - border, y + height - row - 1, x + width - cut, y + height - row, color);
		}
	}

	static void panel(GuiGraphicsExtractor g, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		for (int spread = 7; spread >= 1; spread--) { // One shadow layer per pixel for a smooth falloff
			// Alpha rises from 4 at spread 7 to 16 at spread 1, so the wider outer layers are
			// fainter and the layers add up toward the panel edge.
			int alpha = 2 + (8 - spread) * 2;
			int color = alpha << 24;
			rounded(g, l - spread, t + 2 - spread / 2, w + spread * 2, h + spread, 9 + spread, color, color);
		}
		rounded(g, l - 2, t + 4, w + 4, h + 2, 9, 0x10000000, 0x1c000000);
		rounded(g, l, t, w, h, 8, PANEL, 0xb01a2227);
		border(g, l, t, w, h, 8, 0x704c5a61);
		// A 1 px line just inside the top edge, inset 10 px from each side.
		g.fill(l + 10, t + 1, r - 10, t + 2, 0x4059666c);
	}

	static void card(GuiGraphicsExtractor g, int x, int y, int width, int height, boolean active) {
		rounded(g, x, y, width, height, 5, active ? 0x80324249 : 0x50303b41, active ? 0x70202d33 : 0x4020292e);
		int highlight = active ? 0xaa3fa7a3 : 0x353f5058;
		border(g, x, y, width, height, 5, highlight);
	}

	static void control(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean active, boolean hover, boolean enabled,
			boolean danger) {
		// A boolean hover maps to full or no hover, and primary is off.
		control(g, x, y, w, h, active, hover ? 1f : 0f, enabled, danger, false);
	}

	static void control(GuiGraphicsExtractor g, int x, int y, int w, int h, boolean active, float hover,
			boolean enabled, boolean danger, boolean primary) {
		// active or primary takes priority over danger; disabled overrides all of them below.
		int top = active || primary ? 0xc037827f : danger ? 0x70432d34 : 0x80334149;
		int bottom = active || primary ? 0xb0205557 : danger ? 0x70312228 : 0x70222f35;
		if (!enabled) {
			top = 0x402a3237;
			bottom = 0x30202a2b;
		}
		// Hover blends the body at most 40% toward its hover colours but blends the plain border
		// fully to ACCENT; a disabled control ignores hover.
		rounded(g, x, y, w, h, 4,
				mix(top, 0xb0416869, enabled ? hover * 0.4f : 0f),
				mix(bottom, 0xa02b454b, enabled ? hover * 0.4f : 0f));
		int highlight = active || primary ? ACCENT :
				danger ? DANGER : mix(0x604f6067, ACCENT, enabled ? hover : 0f);
		border(g, x, y, w, h, 4, highlight);
	}

	static void scaledText(GuiGraphicsExtractor g, String text, int x, int y, float scale,
			int color, boolean centered) {
		// Translating before scaling makes (x, y) the unscaled anchor; pop restores the pose for
		// later drawing.
		g.pose().pushMatrix();
		g.pose().translate(x, y);
		g.pose().scale(scale);
		if (centered) {
			g.centeredText(Minecraft.getInstance().font, text, 0, 0, color);
		} else {
			g.text(Minecraft.getInstance().font, text, 0, 0, color);
		}
		g.pose().popMatrix();
	}

	static void fitText(GuiGraphicsExtractor graphics, String text, int x, int y, int maxWidth, int color) {
		Font font = Minecraft.getInstance().font;
		// Only ever shrinks: text 200 px wide with maxWidth 150 draws at 0.75, while shorter text
		// stays at 1. The max(1) guards empty text.
		float scale = Math.min(1f, (float) maxWidth / Math.max(1, font.width(text)));
		scaledText(graphics, text, x, y, scale, color, false);
	}

	static void obsidian(GuiGraphicsExtractor graphics, int left, int top, int width, int height) {
		// 16 px tiles start at the top-left corner; the scissor trims the partial tiles on the
		// right and bottom edges.
		graphics.enableScissor(left, top, left + width, top + height);
		Identifier texture = Identifier.fromNamespaceAndPath("minecraft", "textures/block/obsidian.png");
		for (int y = top; y < top + height; y += 16) {
			for (int x = left; x < left + width; x += 16) {
				graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x, y, 0, 0, 16, 16, 16, 16, 16, 16, 0x12ffffff);
			}
		}
		graphics.disableScissor();
	}

	static int scoreColor(ScoreStore.Entry entry) {
		if (entry.kills() > entry.deaths()) {
			return ACCENT;
		}
		if (entry.kills() < entry.deaths()) {
			return DANGER;
		}
		return TEXT;
	}

	static void scrollbar(GuiGraphicsExtractor graphics, int x, int y, int visibleHeight, int contentHeight,
			int availableHeight, int offset) {
		// The early return guarantees maxOffset below is positive before it is used as a divisor.
		if (contentHeight <= availableHeight || visibleHeight <= 0 || availableHeight <= 0) {
			return;
		}
		rounded(graphics, x, y, 4, visibleHeight, 2, 0x60404c52, 0x60404c52);
		// The thumb is sized by the visible share of the content, never below 12 px. Example: 198
		// of 232 gives 168 px, leaving a 30 px track, so an offset of 17 of 34 places the thumb 15
		// px down.
		int thumbHeight = Math.min(visibleHeight, Math.max(12, visibleHeight * availableHeight / contentHeight));
		int maxOffset = contentHeight - availableHeight;
		int track = visibleHeight - thumbHeight;
		int thumbY = y + (int) Math.round((double) track * offset / maxOffset);
		rounded(graphics, x, thumbY, 4, thumbHeight, 2, ACCENT, 0xff2e7979);
	}
}
