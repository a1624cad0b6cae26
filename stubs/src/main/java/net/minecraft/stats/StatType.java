package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a stat type; each value has one Stat, so stats compare by identity. */
public final class StatType<T> {
    private final Map<T, Stat<T>> stats = new HashMap<>();

    public Stat<T> get(T value) {
        return stats.computeIfAbsent(value, Stat::new);
    }
}
