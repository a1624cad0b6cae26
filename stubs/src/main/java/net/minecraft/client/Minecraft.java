package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.ProfileResolver;

/**
 * Stand-in for the game client. The host drives it: it sets the world fields, calls tick() once a
 * game tick and render() for a frame. Tasks handed to execute() from other threads wait for the
 * next tick, as on the game's client thread.
 */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final Font font = new Font();
    private final Thread clientThread = Thread.currentThread();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Window window = new Window(1280, 720, 2);
    private final GameProfile user = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player");
    private final Services services = new Services(new SkinManager(), new ProfileResolver());
    private final ResourceManager resources = new ResourceManager();
    /** Profiles the stand-in's session service knows: the skin manager and profile resolver answer from them. */
    public final List<GameProfile> knownProfiles = new CopyOnWriteArrayList<>();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public boolean isSameThread() {
        return Thread.currentThread() == clientThread;
    }

    public void execute(Runnable task) {
        if (isSameThread()) task.run();
        else tasks.add(task);
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public boolean isLocalPlayer(UUID id) {
        return player != null && player.getUUID().equals(id);
    }

    public GameProfile getGameProfile() {
        return player == null ? user : player.getGameProfile();
    }

    public Window getWindow() {
        return window;
    }

    public ResourceManager getResourceManager() {
        return resources;
    }

    public SkinManager getSkinManager() {
        return services.skinManager();
    }

    public Services services() {
        return services;
    }

    /** Shows a screen in place of the current one, or the game for null. */
    public void setScreen(Screen screen) {
        if (gui.screen != null) gui.screen.removed();
        gui.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** One game tick: queued tasks, the screen's tick, then the end-of-tick event. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (gui.screen != null) gui.screen.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the HUD, then the open screen on top, with the pointer at (mouseX, mouseY). */
    public GuiGraphicsExtractor render(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window);
        // The world behind the GUI is drawn as plain sky.
        if (level != null) graphics.fill(0, 0, window.getGuiScaledWidth(), window.getGuiScaledHeight(), 0xff78a7ff);
        HudElementRegistry.render(graphics, DeltaTracker.ONE);
        if (gui.screen != null) gui.screen.extractRenderState(graphics, mouseX, mouseY, 1);
        return graphics;
    }

    /** Leaves the server: the disconnect event, then the world is gone. */
    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(getConnection(), this);
        player = null;
        level = null;
        gameMode = null;
    }

    /** Shuts the client down. */
    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }

    /** Stand-in for the game's online services. */
    public record Services(SkinManager skinManager, ProfileResolver profileResolver) {
    }
}
