package com.mojang.authlib.properties;

import com.google.common.collect.ForwardingMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

/**
 * Stand-in for authlib's PropertyMap: the properties of a profile, several per name allowed. As in
 * the game, it is an immutable copy of the multimap it is made from, so put throws.
 */
public final class PropertyMap extends ForwardingMultimap<String, Property> {
    public static final PropertyMap EMPTY = new PropertyMap(ImmutableMultimap.of());

    private final Multimap<String, Property> properties;

    public PropertyMap(Multimap<String, Property> properties) {
        this.properties = ImmutableMultimap.copyOf(properties);
    }

    @Override
    protected Multimap<String, Property> delegate() {
        return properties;
    }
}
