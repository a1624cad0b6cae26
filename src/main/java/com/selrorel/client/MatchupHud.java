/*
 * Remembers the last player passed to select, and for 30 seconds afterwards draws the local
 * player's head, the kills - deaths score against that opponent, and the opponent's head. tick
 * clears the remembered opponent whenever the mod is disabled or the connection object changes, so
 * an opponent is not kept across connections. Positions come from MatchupHudLayout in window
 * pixels, and preview builds a subject from stored scores when needed.
 */
package com.selrorel.client;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

final class MatchupHud {
    /**
     * 30 seconds in nanoseconds, compared against System.nanoTime differences.
     */
    private static final long COMBAT_TIMEOUT_NANOS = 30_000_000_000L;

    private static UUID opponentId;
    private static String opponentName;
    private static long lastCombatNanos;
    /**
     * The connection the state belongs to. It is compared by identity, so a new or missing
     * connection resets the opponent.
     */
    private static ClientPacketListener connection;

    private MatchupHud() { }

    static void tick(Minecraft client) {
        if (!ScoreCounterConfig.enabled() || connection != client.getConnection()) {
            connection = client.getConnection();
            opponentId = null;
            opponentName = null;
            lastCombatNanos = 0L;
        }
    }

    static void select(Player opponent) {
        Minecraft client = Minecraft.getInstance();
        // Runs the reset check first, so a connection change is applied before the new opponent is
        // stored.
        tick(client);
        if (!ScoreCounterConfig.enabled() || client.player == null || opponent == client.player) return;
        opponentId = opponent.getUUID();
        opponentName = opponent.getGameProfile().name();
        lastCombatNanos = System.nanoTime();
        PlayerHeads.remember(opponent.getGameProfile());
        PlayerHeads.remember(client.player.getGameProfile());
    }

    static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        if (!ScoreCounterConfig.enabled() || !ScoreCounterConfig.hudEnabled() || client.player == null || client.level == null
                || opponentId == null || System.nanoTime() - lastCombatNanos >= COMBAT_TIMEOUT_NANOS
                || client.gui.hud.isHidden() || client.gui.screen() != null) return;
        ScoreStore.Entry score = ScoreHistory.get(opponentId, CombatTracker.liveScoreScope());
        // When there is no stored entry for this opponent and scope, the score shows as 0 - 0.
        String scoreText = score == null ? "0 - 0" : score.kills() + " - " + score.deaths();
        draw(graphics, opponentId, opponentName, scoreText, layout(scoreText));
    }

    static MatchupHudLayout layout(String score) {
        Minecraft client = Minecraft.getInstance();
        // Uses the window's framebuffer width and height rather than the GUI-scaled size, matching
        // the 1 / guiScale scaling in draw.
        return MatchupHudLayout.positioned(client.getWindow().getWidth(), client.getWindow().getHeight(),
                client.font.width(score), ScoreCounterConfig.hudX(), ScoreCounterConfig.hudY(), ScoreCounterConfig.hudScale());
    }

    static Preview preview() {
        ScoreStore.Entry score = opponentId == null ? null : ScoreHistory.get(opponentId, CombatTracker.liveScoreScope());
        // Fallback order: the current opponent's entry, then ScoreHistory.rival for the scope,
        // then the current opponent at 0 - 0, and finally the local player at 1 - 0.
        if (score == null) score = ScoreHistory.rival(CombatTracker.liveScoreScope());
        if (score != null) return new Preview(score.id(), score.username(), score.kills() + " - " + score.deaths());
        if (opponentId != null) return new Preview(opponentId, opponentName, "0 - 0");
        GameProfile self = Minecraft.getInstance().getGameProfile();
        return new Preview(self.id(), self.name(), "1 - 0");
    }

    static void draw(GuiGraphicsExtractor graphics, UUID otherId, String otherName, String score, MatchupHudLayout layout) {
        Minecraft client = Minecraft.getInstance();
        // Undoing the GUI scale lets the layout's window-pixel coordinates be drawn directly; the
        // divisor is at least 1.
        float inverseGui = 1f / Math.max(1, client.getWindow().getGuiScale());
        var pose = graphics.pose();
        pose.pushMatrix();
        try {
            pose.scale(inverseGui);
            GameProfile self = client.getGameProfile();
            PlayerHeads.draw(graphics, self.id(), self.name(), layout.leftHeadX(), layout.top(), layout.headSize());
            PlayerHeads.draw(graphics, otherId, otherName, layout.rightHeadX(), layout.top(), layout.headSize());

            pose.pushMatrix();
            try {
                // Centres the scaled text line on the heads. With 64-pixel heads, a 9-pixel line
                // and scale 5, the text starts (64 - 45) / 2 = 9.5 below top.
                pose.translate(layout.scoreX(), layout.top() + (layout.headSize() - client.font.lineHeight * layout.textScale()) / 2f);
                pose.scale(layout.textScale());
                graphics.text(client.font, score, 0, 0, 0xffffffff, true);
            } finally {
                pose.popMatrix();
            }
        } finally {
            pose.popMatrix();
        }
    }

    record Preview(UUID id, String name, String score) { }
}
