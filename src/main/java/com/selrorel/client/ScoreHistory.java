package com.selrorel.client;

import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's score history: a static front over the one ScoreStore kept in the config directory.
 * A scope is a KitCatalog key, or "all" for every kit together. It is used from the client thread
 * only, so nothing is locked.
 */
final class ScoreHistory
{
    private static final ScoreStore STORE = new ScoreStore(FabricLoader.getInstance().getConfigDir()
                                                                       .resolve("scorecounter-history.json"));

    private ScoreHistory()
    {
    }

    /** Reads the history file; called once at client start. */
    static void load()
    {
        STORE.load();
    }

    static void recordKill(UUID opponent, String name, String kit, long time)
    {
        STORE.record(opponent, name, kit, time, true);
    }

    static void recordDeath(UUID opponent, String name, String kit, long time)
    {
        STORE.record(opponent, name, kit, time, false);
    }

    /** The opponent's entry in the scope, or null when there is none. */
    static ScoreStore.Entry get(UUID id, String scope)
    {
        return STORE.get(id, scope);
    }

    static List<ScoreStore.Entry> all()
    {
        return all(KitCatalog.ALL);
    }

    static List<ScoreStore.Entry> all(String scope)
    {
        return STORE.all(scope);
    }

    static ScoreStore.Totals totals(String scope)
    {
        return STORE.totals(scope);
    }

    /** The most-fought opponent in the scope, or null when the scope is empty. */
    static ScoreStore.Entry rival(String scope)
    {
        return STORE.rival(scope);
    }

    /** Removes the opponent from one kit, or from every kit when the scope is "all". */
    static void remove(UUID id, String scope)
    {
        STORE.remove(id, scope);
    }

    static void clear()
    {
        STORE.clear();
    }
}
