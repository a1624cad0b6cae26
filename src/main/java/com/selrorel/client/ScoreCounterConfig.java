/*
 * Keeps user settings in static fields with defaults, reads them once from
 * scorecounter-config.json with Gson, and rewrites the whole file after each change. Missing
 * fields keep their defaults, enum names that do not match fall back to RIGHT, and HUD position
 * and scale are clamped on both load and set. Read or parse errors leave the current values; write
 * errors are swallowed, so a change can hold in memory without reaching disk.
 */
package com.selrorel.client;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/** Locally persisted user preferences. */
public final class ScoreCounterConfig
{
    /**
     * Constant order sets the cycling order; labels are the display text.
     */
    public enum ScoreTagPosition {LEFT("Left"), RIGHT("Right"), ABOVE("Above head"), OFF("Off");
        private final String label;
        ScoreTagPosition(String label) {this.label = label;}
        public String label() {return label;}}
    public enum TabScorePosition {OFF("Off"), LEFT("Left"), RIGHT("Right");
        private final String label;
        TabScorePosition(String label) {this.label = label;}
        public String label() {return label;}}

    private static final Gson GSON = new Gson();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
                                                      .resolve("scorecounter-config.json");
    /**
     * Defaults used until load reads a file, and kept for any field it leaves out.
     */
    private static ScoreTagPosition scoreTagPosition = ScoreTagPosition.RIGHT;
    private static TabScorePosition tabScorePosition = TabScorePosition.RIGHT;
    private static boolean hudEnabled = true;
    private static boolean enabled = true;
    private static double hudX = 0.5;
    private static double hudY;
    private static double hudScale = 1.0;

    /** Serialized form of the settings; fields missing from the file stay null. */
    private static final class Save
    {
        String scoreTagPosition;
        String tabScorePosition;
        Boolean hudEnabled;
        Boolean enabled;
        Double hudX;
        Double hudY;
        Double hudScale;
    }

    private ScoreCounterConfig()
    {
    }

    public static void load()
    {
        // With no file, every default stays.
        if (!Files.exists(FILE)) return;
        try {
            // The null checks on save are needed because Gson returns null for an empty file.
            Save save = GSON.fromJson(Files.readString(FILE), Save.class);
            // valueOf needs the exact constant name, so "left" fails and becomes RIGHT.
            if (save != null && save.scoreTagPosition != null)
                try {scoreTagPosition = ScoreTagPosition.valueOf(save.scoreTagPosition);}
                catch (IllegalArgumentException ignored) {scoreTagPosition = ScoreTagPosition.RIGHT;}
            if (save != null && save.hudEnabled != null) hudEnabled = save.hudEnabled;
            if (save != null) {
                if (save.tabScorePosition != null) try {tabScorePosition = TabScorePosition.valueOf(save.tabScorePosition);}
                    catch (IllegalArgumentException ignored) {tabScorePosition = TabScorePosition.RIGHT;}
                if (save.enabled != null) enabled = save.enabled;
                // Out-of-range values are clamped: 1.7 becomes 1, and NaN becomes the fallback
                // 0.5.
                if (save.hudX != null) hudX = bounded(save.hudX, 0, 1, 0.5);
                if (save.hudY != null) hudY = bounded(save.hudY, 0, 1, 0);
                if (save.hudScale != null) hudScale = bounded(save.hudScale, .25, 4, 1);
            }
        } catch (IOException | JsonParseException ignored) {}
    }
    public static ScoreTagPosition scoreTagPosition() {return scoreTagPosition;}
    public static TabScorePosition tabScorePosition() {return tabScorePosition;}
    public static boolean hudEnabled() {return hudEnabled;}
    public static boolean enabled() {return enabled;}
    static double hudX() {return hudX;}
    static double hudY() {return hudY;}
    static double hudScale() {return hudScale;}
    /**
     * Tracking is reset and the HUD refreshed at once, so the change shows before the next tick.
     */
    public static void toggleEnabled() {enabled = !enabled; CombatTracker.resetTracking();
        MatchupHud.tick(Minecraft.getInstance()); DebugLog.write("SETTINGS", "modEnabled=" + enabled);
        save();}

    /**
     * Changes memory only; callers write the file through saveHudLayout.
     */
    static void setHudLayout(double x, double y, double scale)
    {hudX = bounded(x, 0, 1, .5); hudY = bounded(y, 0, 1, 0);
        hudScale = bounded(scale, .25, 4, 1);}
    static void saveHudLayout() {save();}
    static void resetHudLayout() {setHudLayout(.5, 0, 1); save();}
    /**
     * Clamps finite values and swaps non-finite ones: scale 10 gives 4, 0.1 gives 0.25, infinity
     * gives 1.
     */
    private static double bounded(double value, double low, double high, double fallback)
    {return Double.isFinite(value) ? Math.max(low, Math.min(high, value)) : fallback;}
    public static void toggleHud() {hudEnabled = !hudEnabled; save();}

    public static void setScoreTagPosition(ScoreTagPosition position)
    {
        // Null or an unchanged value skips the write.
        if (position != null && scoreTagPosition != position) {scoreTagPosition = position; save();}
    }

    public static void setTabScorePosition(TabScorePosition position)
    {
        if (position != null && tabScorePosition != position) {tabScorePosition = position; save();}
    }

    public static void cycleScoreTagPosition()
    {
        // Wraps through the constants: RIGHT, ABOVE, OFF, LEFT, then RIGHT again.
        scoreTagPosition = ScoreTagPosition.values()[(scoreTagPosition.ordinal() + 1)
                                                       % ScoreTagPosition.values().length];
        save();
    }

    public static void cycleTabScorePosition()
    {
        // Wraps OFF, LEFT, RIGHT, then OFF again.
        tabScorePosition = TabScorePosition.values()[(tabScorePosition.ordinal() + 1)
                                                       % TabScorePosition.values().length];
        save();
    }

    private static void save()
    {
        try {
            // Creates the config directory if missing, so the first save succeeds.
            Files.createDirectories(FILE.getParent());
            Save save = new Save();
            save.scoreTagPosition = scoreTagPosition.name();
            save.tabScorePosition = tabScorePosition.name();
            save.hudEnabled = hudEnabled;
            save.enabled = enabled;
            save.hudX = hudX; save.hudY = hudY; save.hudScale = hudScale;
            // Every field is written each time, overwriting the file in full.
            Files.writeString(FILE, GSON.toJson(save));
        } catch (IOException ignored) {
        }
    }
}
