package net.minecraft.network.protocol.game;

/** Stand-in for the entity-event packet; the entity id is a field, as in the game. */
public class ClientboundEntityEventPacket {
    private final int entityId;
    private final byte eventId;

    public ClientboundEntityEventPacket(int entityId, byte eventId) {
        this.entityId = entityId;
        this.eventId = eventId;
    }

    public byte getEventId() {
        return eventId;
    }
}
