/*
 * Computes a centered panel of at most 560×420 (the screen less 24 on each axis) and stacks
 * header, stats, toolbar, content and footer bands down it from fixed offsets that all shrink in
 * compact mode. The content band is what remains between toolbar and footer, and the row methods
 * work out how many rows fit there. The factory switches to compact when the screen is small or
 * when the full-size bands leave no room for a single row.
 */
package com.selrorel.client;

record DashboardLayout(int left, int top, int width, int height, boolean compact, boolean kitSummary) {
    static DashboardLayout of(int screenWidth, int screenHeight, boolean kitSummary) {
	int width = Math.min(560, screenWidth - 24);
	int height = Math.min(420, screenHeight - 24);
	DashboardLayout layout =
		new DashboardLayout((screenWidth - width) / 2, (screenHeight - height) / 2, width, height,
			screenWidth < 400 || screenHeight < 240, kitSummary);
	// Example: a 600×250 screen gives height 226 and top 12, so the toolbar starts at 118, content
	// at 154, and the content bottom at 188; that is 34 pixels, less than one 36-pixel row, so the
	// compact layout is returned.
	if (!layout.compact && layout.contentHeight() < layout.rowHeight())
	    return new DashboardLayout(layout.left, layout.top, width, height, true, kitSummary);
	return layout;
    }

    int right() {
	return left + width;
    }

    int bottom() {
	return top + height;
    }

    int padding() {
	return compact ? 10 : 16;
    }

    int innerLeft() {
	return left + padding();
    }

    int innerWidth() {
	return width - padding() * 2;
    }

    int headerHeight() {
	return compact ? 26 : 44;
    }

    int statsY() {
	return top + headerHeight();
    }

    int statsHeight() {
	return compact ? 28 : 52;
    }

    int toolbarY() {
	return statsY() + statsHeight() + (kitSummary ? (compact ? 12 : 18) : (compact ? 4 : 10));
    }

    int toolbarHeight() {
	return compact ? 20 : 24;
    }

    int contentY() {
	return toolbarY() + toolbarHeight() + (compact ? 4 : 12);
    }

    int footerY() {
	return bottom() - (compact ? 26 : 40);
    }

    int contentBottom() {
	return footerY() - (compact ? 4 : 10);
    }

    int contentHeight() {
	return Math.max(0, contentBottom() - contentY());
    }

    int rowHeight() {
	return compact ? 24 : 36;
    }

    int rowStep() {
	return rowHeight() + (compact ? 2 : 6);
    }

    int visibleRows() {
	// Adding one gap before dividing counts n rows that need n heights but only n-1 gaps; for
	// content 114, (114+6)/42 gives 2 rows, since three would need 120.
	return Math.max(0, (contentHeight() + rowStep() - rowHeight()) / rowStep());
    }

    boolean insideContent(double x, double y) {
	return x >= innerLeft() && x < right() - padding() && y >= contentY() && y < contentBottom();
    }
}
