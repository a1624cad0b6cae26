package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/** Stand-in for authlib's PropertyMap: the properties of a profile, several per name allowed. */
public final class PropertyMap {
    private final List<Property> properties = new ArrayList<>();

    public boolean put(String name, Property property) {
        return properties.add(property);
    }

    public Collection<Property> get(String name) {
        return properties.stream().filter(property -> property.name().equals(name)).toList();
    }

    public Collection<Property> values() {
        return List.copyOf(properties);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PropertyMap map && properties.equals(map.properties);
    }

    @Override
    public int hashCode() {
        return Objects.hash(properties);
    }
}
