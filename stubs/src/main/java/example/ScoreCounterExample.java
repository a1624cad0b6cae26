package example;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.UUID;

import com.selrorel.client.ScoreCounterClient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

/**
 * The host's part of one short session on the stand-in game: the loader starts the mod, the local
 * player kills one opponent, the dashboard opens with O, the HUD is drawn, and
 * "/scorecounter reset" is typed. The game applies the mod's mixins; here the host calls the hooks
 * they call. It prints what the mod shows and saves the screens as PNG files in the game dir.
 */
public final class ScoreCounterExample {
    private ScoreCounterExample() {
    }

    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Minecraft client = Minecraft.getInstance();
        Path gameDir = FabricLoader.getInstance().getGameDir();

        ClientPacketListener connection = new ClientPacketListener();
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        LocalPlayer self = new LocalPlayer(level, new GameProfile(UUID.nameUUIDFromBytes("Steve".getBytes()), "Steve"), connection);
        RemotePlayer opponent = new RemotePlayer(level, new GameProfile(UUID.nameUUIDFromBytes("Alex".getBytes()), "Alex"));
        for (var player : new net.minecraft.world.entity.player.Player[] {self, opponent}) connection.addPlayer(new PlayerInfo(player.getGameProfile(), GameType.SURVIVAL));
        // A sword kit: sword, shield, bow, arrows and golden apples.
        for (var item : new net.minecraft.world.item.Item[] {Items.DIAMOND_SWORD, Items.SHIELD, Items.BOW, Items.ARROW, Items.GOLDEN_APPLE}) self.getInventory().add(new ItemStack(item));
        opponent.setPos(2, 0, 0);
        client.player = self;
        client.level = level;
        client.gameMode = new MultiPlayerGameMode();
        level.addEntity(self);
        level.addEntity(opponent);
        client.tick();

        // The fight: the attack, the server's damage event, then the opponent's death status.
        ScoreCounterClient.onAttack(opponent);
        opponent.setHealth(4);
        ScoreCounterClient.onDamageEvent(new ClientboundDamageEventPacket(opponent.getId(), self.getId(), self.getId()));
        client.tick();
        opponent.handleEntityEvent((byte) 3);
        ScoreCounterClient.onPlayerDeathStatus(opponent);
        client.tick();
        System.out.println("Name-tag label of Alex: " + ScoreCounterClient.scoreLabel(opponent.getUUID()));
        System.out.println("Tab-list name of Alex: " + ScoreCounterClient.decorateTabName(opponent.getUUID(), client.gui.tabList.getNameForDisplay(connection.getPlayerInfo(opponent.getUUID()))).getString());

        client.render(0, 0).save(gameDir.resolve("matchup-hud.png"));
        KeyMapping.click(com.mojang.blaze3d.platform.InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O));
        client.tick();
        client.tick();
        System.out.println("Screen after pressing O: " + client.gui.screen().getTitle().getString());
        client.render(0, 0).save(gameDir.resolve("score-dashboard.png"));
        client.setScreen(null);

        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        dispatcher.execute("scorecounter reset", message -> System.out.println("Chat: " + message.getString()));
        System.out.println("Name-tag label of Alex after the reset: " + ScoreCounterClient.scoreLabel(opponent.getUUID()));
        System.out.println("Screens saved to " + gameDir.resolve("score-dashboard.png") + " and " + gameDir.resolve("matchup-hud.png"));
        client.stop();
    }
}
