package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

/** Stand-in for Fabric API's client entity events; the stand-in ClientLevel fires them. */
public final class ClientEntityEvents {
    public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, world) -> listeners.forEach(l -> l.onLoad(entity, world)));
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(listeners -> (entity, world) -> listeners.forEach(l -> l.onUnload(entity, world)));

    private ClientEntityEvents() {
    }

    public interface Load {
        void onLoad(Entity entity, ClientLevel world);
    }

    public interface Unload {
        void onUnload(Entity entity, ClientLevel world);
    }
}
