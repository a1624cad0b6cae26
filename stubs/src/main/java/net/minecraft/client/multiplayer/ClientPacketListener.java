package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for the connection to a server: the tab list of online players. */
public final class ClientPacketListener {
    private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

    public void addPlayer(PlayerInfo info) {
        players.put(info.getProfile().id(), info);
    }

    public void removePlayer(UUID id) {
        players.remove(id);
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return players.values();
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return players.get(id);
    }
}
