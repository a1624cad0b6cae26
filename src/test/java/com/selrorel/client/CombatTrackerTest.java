/*
 * Drives the client through the events the game fires (attacks, deaths, chat, match texts,
 * statistics, block use) and reads the result back from ScoreHistory as a kills-deaths string.
 * Each scenario sends several signals for one fight and expects it counted once, under the right
 * kit and credited to the right player.
 */
package com.selrorel.client;

import static com.selrorel.client.TestGame.CLIENT;
import static com.selrorel.client.TestGame.opponent;
import static com.selrorel.client.TestGame.self;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kills and deaths recorded through CombatTracker, fed the way the game's hooks feed it. */
class CombatTrackerTest {
    @BeforeEach
    void join() {
        TestGame.join();
        // ScoreHistory's store is static and shared by every test, so it is emptied here; clearing
        // also rewrites its file.
        ScoreHistory.clear();
    }

    private static String score(String scope) {
        ScoreStore.Entry entry = ScoreHistory.get(opponent.getUUID(), scope);
        // Null when nothing is recorded against the opponent; the all scope sums their entries
        // over every kit.
        return entry == null ? null : entry.kills() + "-" + entry.deaths();
    }

    private static void chat(Component message) {
        ClientReceiveMessageEvents.GAME.invoker().onReceiveGameMessage(message, false);
    }

    private static Component name(Player player) {
        // The hover carries the player's UUID, so a structured death message can identify players
        // by id rather than by text.
        return Component.literal(player.getGameProfile().name())
                        .withStyle(Style.EMPTY.withHoverEvent(new HoverEvent.ShowEntity(new HoverEvent.EntityTooltipInfo(EntityType.PLAYER, player.getUUID()))));
    }

    @Test
    void aKillCountsOnceUnderTheDetectedKit() {
        for (var item : new net.minecraft.world.item.Item[] {Items.DIAMOND_SWORD, Items.SHIELD, Items.BOW, Items.ARROW, Items.GOLDEN_APPLE}) self.getInventory().add(new ItemStack(item));
        TestGame.killOpponent();
        // The death status and the chat message report the same kill again; the score must still
        // rise only once.
        ScoreCounterClient.onPlayerDeathStatus(opponent);
        chat(Component.literal("Alex was slain by Steve"));
        assertEquals("1-0", score("mctiers:sword"));
        assertEquals("1-0", score("all"));
    }

    @Test
    void aDeathCountsOnce() {
        TestGame.hit(self, opponent);
        CombatTracker.health(0);
        self.setHealth(0);
        // Zero health, the entity's own health and a combat kill all describe one death, which
        // must count once.
        CombatTracker.combatKill(self.getId(), Component.translatable("death.attack.player", name(self), name(opponent)));
        assertEquals("0-1", score("all"));
    }

    @Test
    void aPlainMessageNamesTheKillerOfAnUnattributedDeath() {
        TestGame.hit(opponent, null);
        TestGame.die(opponent);
        // The damage had no player source, so the death alone credits no one; the plain message
        // then names the killer.
        assertNull(score("all"));
        chat(Component.literal("Alex was slain by Steve"));
        assertEquals("1-0", score("all"));
    }

    @Test
    void aStructuredMessageNamesVictimAndKillerByTheirHoverIdentity() {
        chat(Component.translatable("death.attack.player", name(opponent), name(self)));
        assertEquals("1-0", score("all"));
    }

    @Test
    void theDuelSummaryDecidesTheLosersDeath() {
        ScoreCounterClient.onVictoryText(Component.literal("Winner: Alex Loser: Steve"));
        assertEquals("0-1", score("all"));
    }

    @Test
    void explosionsAreCreditedToWhoCausedThem() {
        BlockPos anchor = new BlockPos(3, 0, 1);
        self.level().setBlock(anchor, Blocks.RESPAWN_ANCHOR.defaultBlockState());
        // Using the anchor ties the local player to the explosion damage that follows, so the
        // sourceless death is still credited to them.
        UseBlockCallback.EVENT.invoker().interact(self, self.level(), InteractionHand.MAIN_HAND, new BlockHitResult(anchor));
        TestGame.hit(opponent, null);
        TestGame.die(opponent);
        assertEquals("1-0", score("all"));

        // History survives this new join, so the second kill takes the score from 1-0 to 2-0.
        TestGame.join();
        TestGame.hit(opponent, self);
        CLIENT.tick();
        // blew up is a killerless explosion form, so the kill goes to the last player who hit the
        // victim.
        chat(Component.literal("Alex blew up"));
        assertEquals("2-0", score("all"));
    }

    @Test
    void aRoundKeepsTheKitOfItsFirstTagAndAnAbortedMatchCreditsNobody() {
        ScoreCounterClient.onVictoryText(Component.literal("Get ready"));
        ScoreCounterClient.onVictoryText(Component.literal("FIGHT!"));
        for (var item : new net.minecraft.world.item.Item[] {Items.DIAMOND_SWORD, Items.SHIELD, Items.BOW, Items.ARROW, Items.GOLDEN_APPLE}) self.getInventory().add(new ItemStack(item));
        TestGame.hit(opponent, self);
        self.getInventory().getNonEquipmentItems().clear();
        // Switching to a mace kit after the round's first tag must not move the kill away from
        // mctiers:sword.
        self.getInventory().add(new ItemStack(Items.MACE));
        self.getInventory().add(new ItemStack(Items.WIND_CHARGE));
        CLIENT.tick();
        ScoreCounterClient.onVictoryText(Component.literal("Round won! 3-1"));
        assertEquals("1-0", score("mctiers:sword"));

        TestGame.join();
        TestGame.hit(opponent, self);
        // This matches DeathEvidenceTracker.notice's abort pattern, which drops every fight's
        // credit, so the following win finds no opponent and the score stays 1-0.
        ScoreCounterClient.onVictoryText(Component.literal("The duel was cancelled"));
        ScoreCounterClient.onVictoryText(Component.literal("You won"));
        assertEquals("1-0", score("all"));
    }

    @Test
    void aRiseOfExactlyOneInAStatisticCountsIt() {
        TestGame.hit(opponent, self);
        Object2IntMap<Stat<?>> stats = new Object2IntOpenHashMap<>();
        stats.put(Stats.CUSTOM.get(Stats.PLAYER_KILLS), 4);
        stats.put(Stats.CUSTOM.get(Stats.DEATHS), 1);
        // The first snapshot is only a baseline and records nothing.
        ScoreCounterClient.onStatistics(stats);
        assertNull(score("all"));
        stats.put(Stats.CUSTOM.get(Stats.PLAYER_KILLS), 5);
        stats.put(Stats.CUSTOM.get(Stats.DEATHS), 3);
        // Kills rise by one, 4 to 5, and count; deaths rise by two, 1 to 3, and are ignored,
        // giving 1-0.
        ScoreCounterClient.onStatistics(stats);
        assertEquals("1-0", score("all"));
    }
}
