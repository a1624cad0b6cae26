package com.mojang.authlib.properties;

/** Stand-in for authlib's profile property; the signature may be null. */
public record Property(String name, String value, String signature) {
    public Property(String name, String value) {
        this(name, value, null);
    }
}
