package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Stand-in for the resource manager: assets/<namespace>/<path> on the class path. */
public final class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        URL url = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
