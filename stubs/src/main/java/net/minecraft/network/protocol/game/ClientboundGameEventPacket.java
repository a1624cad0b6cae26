package net.minecraft.network.protocol.game;

/** Stand-in for the game-event packet: an event type and a float parameter. */
public record ClientboundGameEventPacket(Type event, float param) {
    public static final Type CHANGE_GAME_MODE = new Type(3);

    public Type getEvent() {
        return event;
    }

    public float getParam() {
        return param;
    }

    /** Stand-in for an event type. */
    public record Type(int id) {
    }
}
