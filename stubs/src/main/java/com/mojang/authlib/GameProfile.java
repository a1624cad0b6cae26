package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

/** Stand-in for authlib's GameProfile: a player's id, name and signed properties such as textures. */
public record GameProfile(UUID id, String name, PropertyMap properties) {
    public GameProfile(UUID id, String name) {
        this(id, name, PropertyMap.EMPTY);
    }
}
