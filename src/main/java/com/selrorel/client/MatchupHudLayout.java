/*
 * Computes where the matchup HUD's two heads and score text go in window pixels, shrinking the
 * requested scale so the cluster fits inside a 12-pixel margin.
 */
package com.selrorel.client;

record MatchupHudLayout(int leftHeadX, int rightHeadX, int scoreX, int top, int headSize, float textScale, int totalWidth) {
    static final int MARGIN = 12;

    /** Positions the complete head-score-head cluster by its full width and fixed height. */
    static MatchupHudLayout positioned(int screenWidth, int screenHeight, int scoreTextWidth, double anchorX, double anchorY, double requestedScale) {
        int availableWidth = Math.max(1, screenWidth - MARGIN * 2);
        int availableHeight = Math.max(1, screenHeight - MARGIN * 2);
        // At scale 1 the cluster is two 64-pixel heads, two 12-pixel gaps and the score text at
        // 5x. With 1920×1080, a text width of 20 and scale 1, it is 252 wide and fits, and anchorX
        // 0.5 puts the left edge at 12 + round(1644 × 0.5) = 834.
        double baseWidth = 64d + 24d + scoreTextWidth * 5d + 64d;
        // The scale never drops below 0.05, even when fitting would need less.
        double scale = Math.max(.05, Math.min(requestedScale, Math.min(availableWidth / baseWidth, availableHeight / 64d)));
        int headSize = Math.max(1, (int) Math.round(64d * scale));
        float textScale = (float) (5d * scale);
        int gap = Math.max(1, (int) Math.round(MARGIN * scale));
        int scoreWidth = (int) Math.ceil(scoreTextWidth * textScale);

        int base = headSize * 2 + gap * 2 + scoreWidth;
        int left = MARGIN + (int) Math.round(Math.max(0, screenWidth - MARGIN * 2 - base) * anchorX);
        int top = MARGIN + (int) Math.round(Math.max(0, screenHeight - MARGIN * 2 - headSize) * anchorY);
        int scoreX = left + headSize + gap;
        int right = scoreX + scoreWidth + gap;
        return new MatchupHudLayout(left, right, scoreX, top, headSize, textScale, base);
    }
}
