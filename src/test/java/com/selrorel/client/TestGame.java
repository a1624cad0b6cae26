package com.selrorel.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/**
 * The host's part in the tests: the mod started through its entrypoint, once per test JVM and on a
 * game dir of its own, and a small world of two players to join.
 */
final class TestGame {
    static final Minecraft CLIENT = Minecraft.getInstance();
    static LocalPlayer self;
    static RemotePlayer opponent;
    private static boolean started;

    static {
        System.setProperty("stub.gameDir", Path.of(System.getProperty("stub.gameDir", "target/test-game"), Long.toString(ProcessHandle.current().pid())).toString());
    }

    private TestGame() {
    }

    static Path configDir() {
        return FabricLoader.getInstance().getConfigDir();
    }

    static void start() {
        if (started) return;
        started = true;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
    }

    /** A new world with the local player Steve and the opponent Alex, both in the tab list. */
    static void join() {
        start();
        ClientPacketListener connection = new ClientPacketListener();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        self = new LocalPlayer(level, profile("Steve"), connection);
        opponent = new RemotePlayer(level, profile("Alex"));
        opponent.setPos(3, 0, 0);
        connection.addPlayer(new PlayerInfo(self.getGameProfile(), GameType.SURVIVAL));
        connection.addPlayer(new PlayerInfo(opponent.getGameProfile(), GameType.SURVIVAL));
        CLIENT.player = self;
        CLIENT.level = level;
        CLIENT.gameMode = new MultiPlayerGameMode();
        level.addEntity(self);
        level.addEntity(opponent);
        CLIENT.tick();
    }

    /** The server's damage event for a hit by a player, or by no player when the attacker is null. */
    static void hit(Player victim, Player attacker) {
        victim.setHealth(victim.getHealth() - 4);
        int source = attacker == null ? -1 : attacker.getId();
        ScoreCounterClient.onDamageEvent(new ClientboundDamageEventPacket(victim.getId(), source, source));
        CLIENT.tick();
    }

    /** The server's death status, as both the packet hook and the entity hook report it. */
    static void die(Player victim) {
        CombatTracker.status(victim.getId(), (byte) 3);
        victim.handleEntityEvent((byte) 3);
        ScoreCounterClient.onPlayerDeathStatus(victim);
        CLIENT.tick();
    }

    /** The local player attacks the opponent, hits and kills them. */
    static void killOpponent() {
        ScoreCounterClient.onAttack(opponent);
        hit(opponent, self);
        die(opponent);
    }

    static Screen screen() {
        return CLIENT.gui.screen();
    }

    /** A key press, then the two ticks that pass it to the mod and show any screen it asks for. */
    static void press(int key) {
        KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
        CLIENT.tick();
        CLIENT.tick();
    }

    static Button button(String label) {
        return screen().children().stream().filter(button -> button.getMessage().getString().equals(label)).findFirst()
                       .orElseThrow(() -> new AssertionError("no button " + label + " on " + screen().getTitle().getString()));
    }

    /** A left click on the middle of the button, then the tick that shows any screen it opened. */
    static void click(String label) {
        Button button = button(label);
        screen().mouseClicked(new MouseButtonEvent(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0, 0), false);
        CLIENT.tick();
    }
}
