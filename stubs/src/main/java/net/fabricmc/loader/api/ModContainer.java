package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

/** Stand-in for Fabric Loader's ModContainer, read from a fabric.mod.json. */
public final class ModContainer {
    private final JsonObject json;

    ModContainer(JsonObject json) {
        this.json = json;
    }

    public ModMetadata getMetadata() {
        return () -> () -> json.get("version").getAsString();
    }

    /** Stand-in for the mod's metadata. */
    public interface ModMetadata {
        Version getVersion();
    }

    /** Stand-in for a mod version. */
    public interface Version {
        String getFriendlyString();
    }
}
