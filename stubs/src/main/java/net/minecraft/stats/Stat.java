package net.minecraft.stats;

/** Stand-in for one statistic: a value of a stat type. */
public final class Stat<T> {
    private final T value;

    Stat(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
