package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/** Stand-in for a resolved player skin: the body texture. */
public record PlayerSkin(Texture body) {
    /** Stand-in for a texture asset. */
    public record Texture(Identifier texturePath) {
    }
}
