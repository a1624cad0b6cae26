package net.minecraft.resources;

/** Stand-in for the game's typed registry key, such as a dimension. */
public record ResourceKey<T>(Identifier identifier) {
}
