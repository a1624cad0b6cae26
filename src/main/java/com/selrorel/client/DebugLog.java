/*
 * Appends one-line, timestamped debug entries to a log file in the loader's config directory,
 * tagged with a category and the current player name and dimension. It writes only when the system
 * property scorecounter.debug is true or the mod's version string ends in "-debug". Write is
 * synchronized, so concurrent callers append whole lines one at a time.
 */
package com.selrorel.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

final class DebugLog {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("scorecounter-debug.log");
    /**
     * Evaluated once at class load, so changing the property later has no effect.
     */
    private static final boolean ENABLED = Boolean.getBoolean("scorecounter.debug")
	    || FabricLoader.getInstance().getModContainer("scorecounter")
		    .map(mod -> mod.getMetadata().getVersion().getFriendlyString().endsWith("-debug")).orElse(false);

    private DebugLog() {
    }

    static synchronized void write(String category, String details) {
	if (!ENABLED)
	    return;
	Minecraft client = Minecraft.getInstance();
	String player = client.player == null ? "none" : client.player.getGameProfile().name();
	String dimension = client.level == null ? "none" : client.level.dimension().identifier().toString();
	String line = Instant.now() + " [" + category + "] player=" + player + " dimension=" + dimension + " "
		+ details.replace('\r', ' ').replace('\n', ' ');
	// Long entries are cut to 1200 characters with an ellipsis added.
	if (line.length() > 1200)
	    line = line.substring(0, 1200) + '…';
	try {
	    // The parent directory is created first so the first append works even when the config
	    // folder does not exist yet; I/O failures are printed to stderr and never thrown to the
	    // caller.
	    Files.createDirectories(FILE.getParent());
	    Files.writeString(FILE, line + System.lineSeparator(), StandardOpenOption.CREATE,
		    StandardOpenOption.APPEND);
	} catch (IOException exception) {
	    System.err.println("[Score Counter debug] Could not write " + FILE + ": " + exception.getMessage());
	}
    }

    static String player(Player player) {
	return player.getGameProfile().name() + "(" + player.getUUID() + ",id=" + player.getId() + ")";
    }

    static String path() {
	return FILE.toAbsolutePath().toString();
    }
}
