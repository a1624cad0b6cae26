package net.minecraft.world.level;

/** Stand-in for the game modes, by their network ids. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static GameType byId(int id) {
        return id >= 0 && id < values().length ? values()[id] : SURVIVAL;
    }
}
