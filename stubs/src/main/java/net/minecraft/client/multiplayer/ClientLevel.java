package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the client's level: its entities by network id; adding and removing fire Fabric's entity events. */
public final class ClientLevel extends Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public void addEntity(Entity entity) {
        // A repeated id replaces the old entity without its unload event; the game's level removes
        // the old entity first.
        entities.put(entity.getId(), entity);
        ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }

    public void removeEntity(int id) {
        Entity entity = entities.remove(id);
        if (entity != null) ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    @Override
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof Player player) players.add(player);
        return players;
    }

    public Player getPlayerByUUID(UUID id) {
        return players().stream().filter(player -> player.getUUID().equals(id)).findFirst().orElse(null);
    }
}
