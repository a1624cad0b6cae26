/*
 * Client entry point: on start it loads the score history, settings and profile cache, then wires
 * Fabric events to the combat tracker, the HUD, the head cache and the command. At the end of each
 * client tick it syncs screen navigation, ticks the HUD, the heads and the combat tracker in that
 * order, then drains presses of the open-GUI key. Static hooks forward game events to
 * CombatTracker; the title, statistics and damage hooks are queued onto the client thread with
 * execute. The label and tab-name helpers read ScoreHistory within the tracker's current score
 * scope.
 */
package com.selrorel.client;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;

import org.lwjgl.glfw.GLFW;

/**
 * Client initializer and the public hooks of the mod.
 */
public final class ScoreCounterClient implements ClientModInitializer
{
    private static KeyMapping openGuiKey;

    @Override
    public void onInitializeClient()
    {
        // Falls back to "unknown" when no mod container named scorecounter is found.
        String version = FabricLoader.getInstance()
                .getModContainer("scorecounter")
                .map(ModContainer::getMetadata)
                .map(metadata -> metadata.getVersion().getFriendlyString())
                .orElse("unknown");
        DebugLog.write("STARTUP", "Score Counter version=" + version + "; logFile=" + DebugLog.path());

        // Stored state is loaded before any handler is registered, so the first events already see
        // it.
        ScoreHistory.load();
        ScoreCounterConfig.load();
        PlayerHeads.load();

        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT,
                                               Identifier.fromNamespaceAndPath("scorecounter", "matchup"),
                                               MatchupHud::render);
        // On shutdown the head cache is flushed and its lookups cancelled.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> PlayerHeads.stop());
        // Only the local player's uses of a respawn anchor or a bed are reported, at the block's
        // center; PASS lets the use go on as normal.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (player == Minecraft.getInstance().player) {
                var state = world.getBlockState(hit.getBlockPos());
                if (state.is(Blocks.RESPAWN_ANCHOR) || state.getBlock() instanceof BedBlock)
                    CombatTracker.localBlast(net.minecraft.world.phys.Vec3.atCenterOf(hit.getBlockPos()));
            }
            return InteractionResult.PASS;
        });
        // Entity loads and unloads feed the tracker's view of the world, and a disconnect clears
        // its tracking.
        ClientEntityEvents.ENTITY_LOAD.register((entity, world) -> CombatTracker.observe(entity));
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> CombatTracker.removed(entity));
        net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> CombatTracker.resetTracking());
        ScoreCommand.register();

        KeyMapping.Category controlsCategory = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("scorecounter", "general"));
        // Default binding is the O key under the mod's own controls category.
        openGuiKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.scorecounter.open_gui",
                                                                       GLFW.GLFW_KEY_O,
                                                                       controlsCategory));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ScreenNavigation.sync(client);
            MatchupHud.tick(client);
            PlayerHeads.tick(client);
            CombatTracker.endTick(client);
            // The loop drains every queued press, but the screen opens only while in a world with
            // no screen shown.
            while (openGuiKey.consumeClick()) {
                if (client.player != null && client.gui.screen() == null)
                    ScreenNavigation.open(new ScoreCounterScreen(null));
            }
        });

        // Forward game messages and player chat to the combat tracker.
        ClientReceiveMessageEvents.GAME.register((message, overlay) ->
                                          CombatTracker.onChat(message, !overlay));
        // Player chat is forwarded with false; game messages pass true unless they are overlay
        // (action bar) text.
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
                                          CombatTracker.onChat(message, false));
    }

    /** Clears all recorded scores. */
    static void resetScores()
    {
        // Logged before clearing so the log records the reset even if clearing fails.
        DebugLog.write("RESET", "all score history cleared by user");
        ScoreHistory.clear();
    }

    /** Key mapping that opens the score screen. */
    static KeyMapping openGuiKey() {return openGuiKey;}
    /**
     * Lists every other mapping bound to the same key; the open-GUI mapping itself is excluded.
     */
    static List<KeyMapping> keyConflicts(com.mojang.blaze3d.platform.InputConstants.Key key)
    {
        return java.util.Arrays.stream(Minecraft.getInstance().options.keyMappings)
                               .filter(mapping -> mapping != openGuiKey && KeyMappingHelper.getBoundKeyOf(mapping).equals(key))
                               .toList();
    }

    /** Applies a captured key and persists Minecraft's normal options file immediately. */
    static void bindOpenGui(com.mojang.blaze3d.platform.InputConstants.Key key, boolean replaceConflicts)
    {
        Minecraft client = Minecraft.getInstance();
        if (replaceConflicts) {
            // Conflicting mappings are unbound by setting them to UNKNOWN.
            for (KeyMapping conflict : keyConflicts(key)) conflict.setKey(com.mojang.blaze3d.platform.InputConstants.UNKNOWN);
        }
        openGuiKey.setKey(key);
        // resetMapping rebuilds the key lookup so the new binding works at once, and options.save
        // writes it to the options file.
        KeyMapping.resetMapping();
        client.options.save();
    }

    /** Clears the recorded result with one opponent. */
    static void resetScores(UUID opponentId)
    {
        // The scope "all" clears every server scope for that opponent.
        resetScores(opponentId, "all");
    }

    /** Clears only one server scope, or every scope, for one opponent. */
    static void resetScores(UUID opponentId, String scope)
    {
        DebugLog.write("RESET", "score history cleared for opponent=" + opponentId + " scope=" + scope);
        ScoreHistory.remove(opponentId, scope);
    }

    // ── Hooks forwarding to the combat tracker ──

    /** The local player attacked {@code target}. */
    public static void onAttack(net.minecraft.world.entity.Entity target)
    {
        CombatTracker.onAttack(target);
    }

    /** A player's life state arrived from the server. */
    public static void onPlayerDeathStatus(net.minecraft.world.entity.player.Player player)
    {
        CombatTracker.onServerDeathStatus(player);
    }

    /** Passes a title text to the combat tracker on the client thread. */
    public static void onVictoryText(Component title)
    {
        Minecraft.getInstance().execute(() -> CombatTracker.onTitle(title));
    }

    /** Refreshes local player statistics received from the server. */
    public static void onStatistics(it.unimi.dsi.fastutil.objects.Object2IntMap<net.minecraft.stats.Stat<?>> statistics)
    {
        Minecraft.getInstance().execute(() -> CombatTracker.onStatistics(statistics));
    }

    public static void onDamageEvent(net.minecraft.network.protocol.game.ClientboundDamageEventPacket packet)
    {
        Minecraft.getInstance().execute(() -> CombatTracker.onDamageEvent(packet));
    }

    /** The kills-deaths label for a player, or {@code null} for none. */
    public static String scoreLabel(UUID playerId)
    {
        // Null when the mod is disabled or no entry exists; 3 kills and 1 death give "3-1".
        if (!ScoreCounterConfig.enabled()) return null;
        ScoreStore.Entry entry = ScoreHistory.get(playerId, CombatTracker.liveScoreScope());
        return entry == null ? null : entry.kills() + "-" + entry.deaths();
    }

    /** Applies the configured score position, or returns the original tab name when disabled. */
    public static Component decorateTabName(UUID playerId, Component original)
    {
        ScoreCounterConfig.TabScorePosition position = ScoreCounterConfig.tabScorePosition();
        // The name is left as is when null, disabled, set to OFF, or for the local player.
        if (original == null || !ScoreCounterConfig.enabled() || position == ScoreCounterConfig.TabScorePosition.OFF
            || Minecraft.getInstance().isLocalPlayer(playerId)) return original;
        ScoreStore.Entry entry = ScoreHistory.get(playerId, CombatTracker.liveScoreScope());
        if (entry == null) return original;

        // Kills in green, a gray dash, deaths in red; LEFT puts the score before the name and
        // RIGHT after it, with one space between.
        MutableComponent score = Component.literal(Integer.toString(entry.kills())).withStyle(ChatFormatting.GREEN)
                                           .append(Component.literal("-").withStyle(ChatFormatting.GRAY))
                                           .append(Component.literal(Integer.toString(entry.deaths())).withStyle(ChatFormatting.RED));
        return position == ScoreCounterConfig.TabScorePosition.LEFT
               ? Component.empty().append(score).append(" ").append(original)
               : Component.empty().append(original).append(" ").append(score);
    }

}
