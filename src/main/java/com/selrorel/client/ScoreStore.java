package com.selrorel.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The kills and deaths against each opponent, one entry per opponent and kit, kept in a JSON file
 * that is rewritten after every change.
 */
final class ScoreStore
{
    /** One opponent's record in one scope; ScoreCounterScreen compares these by value. */
    record Entry(UUID id, String username, int kills, int deaths, long lastInteraction)
    {
    }

    /** Summed kills and deaths over a scope. */
    record Totals(long kills, long deaths)
    {
        /** Kills per death to two decimals; with no deaths the kills themselves, so 3-0 reads "3.00". */
        String kdr()
        {
            double ratio = deaths == 0 ? kills : (double) kills / deaths;
            // Locale.ROOT keeps the decimal point a dot whatever the player's locale.
            return String.format(Locale.ROOT, "%.2f", ratio);
        }

        String summary()
        {
            return kills + " kills · " + deaths + " deaths · " + kdr() + " KDR";
        }
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** The file maps each kit key to its entries: {"mctiers:sword": [{"id": ..., ...}], ...}. */
    private static final Type FILE_TYPE = new TypeToken<Map<String, List<Entry>>>() {}.getType();

    private final Path file;
    /** Kit key to opponent to entry. Linked maps keep the file and all() in a stable order. */
    private final Map<String, Map<UUID, Entry>> kits = new LinkedHashMap<>();

    ScoreStore(Path file)
    {
        this.file = file;
    }

    /** Replaces the entries with the file's; a missing or unreadable file gives an empty store. */
    void load()
    {
        kits.clear();
        if (!Files.exists(file)) return;
        try {
            Map<String, List<Entry>> saved = GSON.fromJson(Files.readString(file), FILE_TYPE);
            if (saved != null) saved.forEach((kit, entries) -> entries.forEach(entry -> entries(kit).put(entry.id(), entry)));
        } catch (IOException | JsonParseException exception) {
            // The bad file is left in place until the next change overwrites it.
            DebugLog.write("HISTORY", "load_failed file=" + file + " error=" + exception.getMessage());
        }
    }

    /** Adds one kill or one death against the opponent under the kit key, then saves. */
    void record(UUID opponent, String name, String kit, long time, boolean kill)
    {
        Entry old = entries(kit).get(opponent);
        int kills = (old == null ? 0 : old.kills()) + (kill ? 1 : 0);
        int deaths = (old == null ? 0 : old.deaths()) + (kill ? 0 : 1);
        // The entry takes the newest name, so a renamed opponent shows under the current one.
        entries(kit).put(opponent, new Entry(opponent, name, kills, deaths, time));
        save();
    }

    private Map<UUID, Entry> entries(String kit)
    {
        return kits.computeIfAbsent(kit, unused -> new LinkedHashMap<>());
    }

    /** The opponent's entry in the scope, or null when there is none. */
    Entry get(UUID id, String scope)
    {
        if (!KitCatalog.ALL.equals(scope)) {
            Map<UUID, Entry> entries = kits.get(scope);
            return entries == null ? null : entries.get(id);
        }
        Entry merged = null;
        for (Map<UUID, Entry> entries : kits.values()) merged = merge(merged, entries.get(id));
        return merged;
    }

    /** Every entry in the scope; "all" gives one entry per opponent summed over their kits. */
    List<Entry> all(String scope)
    {
        if (!KitCatalog.ALL.equals(scope)) {
            Map<UUID, Entry> entries = kits.get(scope);
            return entries == null ? List.of() : List.copyOf(entries.values());
        }
        Map<UUID, Entry> merged = new LinkedHashMap<>();
        for (Map<UUID, Entry> entries : kits.values()) {
            for (Entry entry : entries.values()) merged.put(entry.id(), merge(merged.get(entry.id()), entry));
        }
        return List.copyOf(merged.values());
    }

    Totals totals(String scope)
    {
        long kills = 0;
        long deaths = 0;
        for (Entry entry : all(scope)) {
            kills += entry.kills();
            deaths += entry.deaths();
        }
        return new Totals(kills, deaths);
    }

    /** The most-fought opponent in the scope, the more recent one on a tie, or null when empty. */
    Entry rival(String scope)
    {
        Entry rival = null;
        for (Entry entry : all(scope)) {
            if (rival == null) {
                rival = entry;
                continue;
            }
            long fights = (long) entry.kills() + entry.deaths();
            long best = (long) rival.kills() + rival.deaths();
            if (fights > best || fights == best && entry.lastInteraction() > rival.lastInteraction()) rival = entry;
        }
        return rival;
    }

    /** Removes the opponent from one kit, or from every kit when the scope is "all", then saves. */
    void remove(UUID id, String scope)
    {
        if (KitCatalog.ALL.equals(scope)) kits.values().forEach(entries -> entries.remove(id));
        else if (kits.containsKey(scope)) kits.get(scope).remove(id);
        // Kits left without entries are dropped so the file does not keep empty lists.
        kits.values().removeIf(Map::isEmpty);
        save();
    }

    void clear()
    {
        kits.clear();
        save();
    }

    /** Sums two entries of one opponent, keeping the name and time of the more recent one. */
    private static Entry merge(Entry a, Entry b)
    {
        if (a == null) return b;
        if (b == null) return a;
        Entry recent = b.lastInteraction() >= a.lastInteraction() ? b : a;
        return new Entry(a.id(), recent.username(), a.kills() + b.kills(), a.deaths() + b.deaths(), recent.lastInteraction());
    }

    private void save()
    {
        Map<String, List<Entry>> saved = new LinkedHashMap<>();
        kits.forEach((kit, entries) -> saved.put(kit, new ArrayList<>(entries.values())));
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(saved, FILE_TYPE));
        } catch (IOException exception) {
            DebugLog.write("HISTORY", "save_failed file=" + file + " error=" + exception.getMessage());
        }
    }
}
