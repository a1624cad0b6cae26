package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Stand-in for a game registry: values by id and ids by value. */
public final class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();

    public void register(Identifier id, T value) {
        // A repeated id overwrites here; the game's registry rejects duplicates.
        byId.put(id, value);
        byValue.put(value, id);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }
}
