package net.minecraft.stats;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's statistics: the custom ones the client is sent. */
public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>();
    public static final Identifier PLAYER_KILLS = Identifier.withDefaultNamespace("player_kills");
    public static final Identifier DEATHS = Identifier.withDefaultNamespace("deaths");

    private Stats() {
    }
}
