/*
 * Tracks players in the client's current level and collects death and kill evidence for them. The
 * evidence comes from entity updates, damage packets, entity status bytes, local health, chat,
 * titles and statistics, and all of it goes to a DeathEvidenceTracker. When that tracker accepts a
 * death involving the local player, the result is saved to ScoreHistory. All state is static and
 * tied to one level and connection: context() gates every entry point and wipes the state when
 * either changes. endTick advances the tick counter that timestamps every record and prunes
 * expired entries. Attacker tags and unattributed deaths let explosion, self-kill and late chat
 * messages still name a killer.
 */
package com.selrorel.client;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

public final class CombatTracker {
    /**
     * Ticks a tag stays usable: taggedAttacker, explosion and observe ignore older tags, and
     * endTick deletes them.
     */
    private static final long TAG_WINDOW = 200;
    /**
     * Insertion-ordered per-UUID state, capped at 512 entries by observe, which evicts the least
     * recently seen entry other than the local player.
     */
    private static final Map<UUID, Observed> PLAYERS = new LinkedHashMap<>();
    /**
     * Maps numeric entity ids to player UUIDs, so packets carrying only an id still resolve for up
     * to 100 ticks after the entity is gone.
     */
    private static final Map<Integer, Identity> ENTITY_IDS = new HashMap<>();
    private static final Map<UUID, Tag> TAGS = new HashMap<>();
    private static final Map<UUID, Unattributed> UNATTRIBUTED = new HashMap<>();
    /**
     * Accepted or rejected verdicts come back through decision(), which performs the actual
     * saving.
     */
    private static final DeathEvidenceTracker<Snapshot> EVIDENCE = new DeathEvidenceTracker<>(CombatTracker::decision);
    private static final CombatKitContext KITS = new CombatKitContext();
    private static final RoundTracker ROUNDS = new RoundTracker();
    /**
     * Case-insensitive and dot-all; takes an optional "Match Results:" prefix, then Winner and
     * Loser names of 1 to 16 word characters.
     */
    private static final Pattern SUMMARY = Pattern.compile("(?is)^\\W*(?:Match Results:\\s*\\W*)?Winner:\\s*([A-Za-z0-9_]{1,16})\\s*\\W*Loser:\\s*([A-Za-z0-9_]{1,16})(?=\\W|$).*$");
    private static ClientLevel level; private static Object connection;
    /**
     * intentAt starts far in the past so that tick - intentAt exceeds 20 and no intent correlation
     * happens before the first attack.
     */
    private static long tick, intentAt = -10_000; private static UUID activeOpponent;
    private static UUID attackTarget; private static Vec3 blastIntent;
    /**
     * Null until the first statistics packet, so the first counts only set a baseline.
     */
    private static Integer killBaseline, deathBaseline;

    /**
     * Last known state of one player; source is the entity object, compared by identity to tell a
     * fresh entity for the same UUID from the same one.
     */
    private static final class Observed {
        Player source; Vec3 position; String name; float health = Float.NaN;
        long seen; boolean present; GameType mode;
    }
    /**
     * token is the entity object the snapshot was taken from; taggedKiller is the tag valid at
     * capture time.
     */
    private record Snapshot(String name, String kit, Object token, UUID taggedKiller) {}
    private record Tag(UUID attacker,long at,Object token) {}
    /**
     * ambiguousUntil is the tick before which a saved entry may not be used once its entity has
     * left the level.
     */
    private record Identity(UUID id, Object token, long seen, long ambiguousUntil) {}
    /**
     * A death accepted without a killer, kept for 60 ticks so a chat message can supply one.
     */
    private record Unattributed(Snapshot snapshot, long at, UUID taggedKiller) {}
    private CombatTracker() {}

    /**
     * Returns false off the client thread, when disabled, or without level, player or connection;
     * every public entry depends on this.
     */
    private static boolean context() {
        Minecraft client = Minecraft.getInstance();
        if (!client.isSameThread() || !ScoreCounterConfig.enabled() || client.level == null || client.player == null || client.getConnection() == null) return false;
        if (level != client.level || connection != client.getConnection()) {
            // resetTracking clears level and connection, so it must run before they are
            // reassigned.
            resetTracking(); level = client.level; connection = client.getConnection();
            KitDetector.tick(client);
            DebugLog.write("WORLD_CHANGE", "death evidence reset for connection/level boundary");
        }
        return true;
    }
    static void resetTracking() { PLAYERS.clear(); ENTITY_IDS.clear(); TAGS.clear(); UNATTRIBUTED.clear(); EVIDENCE.clear(); KITS.reset(); ROUNDS.reset(); KitDetector.reset(); level=null; connection=null; tick=0; activeOpponent=null; attackTarget=null; blastIntent=null; intentAt=-10_000; killBaseline=null; deathBaseline=null; }

    static void endTick(Minecraft client) {
        // When tracking is unavailable but state exists, everything is dropped so the next world
        // starts empty.
        if (!context()) { if (level != null) resetTracking(); return; } tick++;
        KitDetector.tick(client);
        for (Player player : List.copyOf(level.players())) observe(player);
        // A player not observed in this tick's sweep is marked absent once and reported to the
        // evidence tracker as removed.
        for (Map.Entry<UUID, Observed> entry : PLAYERS.entrySet()) if (entry.getValue().present && entry.getValue().seen < tick) { entry.getValue().present=false; EVIDENCE.removed(entry.getKey(), entry.getValue().source, tick); }
        // Absent players are kept for 100 ticks so late chat or packets can still name them.
        EVIDENCE.advance(tick); PLAYERS.entrySet().removeIf(e -> !e.getValue().present && tick - e.getValue().seen > 100);
        ENTITY_IDS.entrySet().removeIf(e -> tick - e.getValue().seen() > 100);
        TAGS.entrySet().removeIf(e -> tick - e.getValue().at() > TAG_WINDOW);
        UNATTRIBUTED.entrySet().removeIf(e -> tick - e.getValue().at() > 60);
    }

    public static void observe(Entity entity) {
        if (!(entity instanceof Player player) || !context() || player.level() != level) return;
        UUID id = player.getUUID();
        // With 512 entries and only the local player excluded, there is always a candidate to
        // evict; its evidence and tag go with it.
        if (!PLAYERS.containsKey(id) && PLAYERS.size() >= 512) { UUID oldest = PLAYERS.entrySet().stream().filter(e -> !e.getKey().equals(Minecraft.getInstance().player.getUUID())).min(Comparator.comparingLong(e -> e.getValue().seen)).orElseThrow().getKey(); PLAYERS.remove(oldest); EVIDENCE.forget(oldest); TAGS.remove(oldest); }
        Observed state = PLAYERS.computeIfAbsent(id, ignored -> new Observed());
        // Previous health counts only for the same entity object, so a new entity for a returning
        // player is not read as damage.
        boolean same = state.source == player; float oldHealth = same ? state.health : Float.NaN;
        // A jump of more than 16 blocks (squared distance 256) between observations of one entity
        // is reported as a teleport.
        Vec3 position = player.position(); boolean teleported = same && state.position != null && state.position.distanceToSqr(position) > 256;
        state.source = player; state.name = player.getGameProfile().name(); state.position = position; state.health = player.getHealth();
        state.seen = tick; state.present = true; PlayerInfo info = Minecraft.getInstance().getConnection().getPlayerInfo(id);
        // Mode is refreshed only for a new entity or an unknown mode; the local player's mode
        // comes from the game mode controller rather than the player list.
        if (!same || state.mode == null) { state.mode = info == null ? null : info.getGameMode(); Minecraft client = Minecraft.getInstance(); if (player == client.player && client.gameMode != null) state.mode = client.gameMode.getPlayerMode(); }
        // Kit context for the local player is keyed by the current opponent; for anyone else it is
        // keyed by that player.
        UUID opponent = player == Minecraft.getInstance().player ? activeOpponent : id;
        String kit = opponent == null ? KitDetector.combatSnapshot() : KITS.resultKit(opponent, KitDetector.combatSnapshot(), System.nanoTime());
        // A tag applies only if it was made against this same entity object and is within
        // TAG_WINDOW.
        Tag capturedTag = TAGS.get(id); UUID taggedKiller = capturedTag != null && capturedTag.token() == player && tick - capturedTag.at() <= TAG_WINDOW ? capturedTag.attacker() : null;
        EVIDENCE.observe(id, player, !player.isDeadOrDying(), teleported, new Snapshot(state.name, kit, player, taggedKiller), tick);
        if (!same && state.mode == GameType.SPECTATOR) EVIDENCE.spectator(id, player, true, false, tick);
        // A drop in observed health counts as damage and is checked against the local player's
        // recent attack intent.
        if (Float.isFinite(oldHealth) && state.health < oldHealth) { EVIDENCE.damage(id, player, tick); correlateIntent(id, player); }
        Identity old = ENTITY_IDS.get(player.getId()); long ambiguity = old == null ? 0 : old.ambiguousUntil();
        // If this entity id last belonged to another UUID, lookups stay blocked until 100 ticks
        // after that owner was last seen. For example, old owner seen at 500 gives ambiguousUntil
        // 600.
        if (old != null && !old.id().equals(id)) ambiguity = Math.max(ambiguity, old.seen() + 100);
        ENTITY_IDS.put(player.getId(), new Identity(id, player, tick, ambiguity));
        // Cap of 2048 ids; the least recently seen one is dropped.
        if (ENTITY_IDS.size() > 2048) { Integer oldest = ENTITY_IDS.entrySet().stream().min(Comparator.comparingLong(e -> e.getValue().seen())).orElseThrow().getKey(); ENTITY_IDS.remove(oldest); }
    }

    /** @return the tracked player identity for an entity id, or null if it is not a player, stale or ambiguous. */
    private static Identity identity(int entityId) {
        // A live non-player entity never resolves, even if a stale player entry exists for its id.
        if (!context()) return null; Entity entity = level.getEntity(entityId);
        if (entity != null) { if (!(entity instanceof Player)) return null; observe(entity); return ENTITY_IDS.get(entityId); }
        // A saved entry resolves only if it was seen within 100 ticks and its ambiguity window has
        // passed.
        Identity saved = ENTITY_IDS.get(entityId); return saved != null && tick - saved.seen() <= 100 && tick >= saved.ambiguousUntil() ? saved : null;
    }

    /**
     * Hitting an end crystal records a blast intent at its position; hitting another player makes
     * them the opponent and the direct target.
     */
    static void onAttack(Entity target) { if (!context()) return; if (target instanceof EndCrystal) { localBlast(target.position()); return; } if (target instanceof Player player && player != Minecraft.getInstance().player) { select(player); observe(player); attackTarget = player.getUUID(); blastIntent = null; intentAt = tick; } }
    static void localBlast(Vec3 position) { if (context()) { attackTarget = null; blastIntent = position; intentAt = tick; } }
    /**
     * Tags the opponent with the current kit snapshot and shows them on the matchup HUD.
     */
    private static void select(Player opponent) { activeOpponent = opponent.getUUID(); KitDetector.tick(Minecraft.getInstance()); KITS.tag(activeOpponent, KitDetector.combatSnapshot(), System.nanoTime()); MatchupHud.select(opponent); }

    /**
     * Credits the local player with combat on a damaged victim within 20 ticks of an intent.
     */
    private static void correlateIntent(UUID victim, Object token) {
        LocalPlayer local = Minecraft.getInstance().player;
        Observed target = PLAYERS.get(victim);
        if (local == null || victim.equals(local.getUUID()) || target == null || tick - intentAt > 20) return;
        // Credit applies when the victim was attacked directly or stands within 12 blocks (squared
        // distance 144) of the blast position.
        if (victim.equals(attackTarget) || (blastIntent != null && blastIntent.distanceToSqr(target.position) <= 144)) EVIDENCE.combat(victim, token, local.getUUID(), tick);
    }

    static void onDamageEvent(ClientboundDamageEventPacket packet) {
        if (!context()) return; Identity id = identity(packet.entityId()); if (id == null) return;
        // If the damage source entity is not a player, the cause entity id is tried instead.
        Entity attacker = packet.getSource(level).getEntity(); if (!(attacker instanceof Player)) attacker = level.getEntity(packet.sourceCauseId());
        Player local = Minecraft.getInstance().player;
        if (attacker instanceof Player player && !player.getUUID().equals(id.id())) {
            // When the local player hits someone, the target becomes the opponent; when the local
            // player is hit, the attacker does.
            if (player == local && id.token() instanceof Player target) select(target); else if (id.id().equals(local.getUUID())) select(player);
            // The tag records who hit which entity object, feeding later explosion and self-kill
            // attribution.
            TAGS.put(id.id(), new Tag(player.getUUID(), tick, id.token())); observe((Entity) id.token()); observe(player); EVIDENCE.damage(id.id(), id.token(), tick); EVIDENCE.damageSource(id.id(), id.token(), player.getUUID(), tick); EVIDENCE.combat(player.getUUID(), player, id.id(), tick);
        } else { EVIDENCE.damage(id.id(), id.token(), tick); EVIDENCE.damageSource(id.id(), id.token(), null, tick); correlateIntent(id.id(), id.token()); }
    }
    /**
     * Only status 3 (reported as a death status) and 35 (reported as a totem) are handled; other
     * bytes are ignored.
     */
    public static void status(int entityId, byte status) { if (status != 3 && status != 35) return; Identity id = identity(entityId); if (id == null) return; if (status == 35) EVIDENCE.totem(id.id(), id.token(), tick); else EVIDENCE.signal(id.id(), id.token(), DeathEvidenceTracker.Signal.DEATH_STATUS, tick); }
    static void onServerDeathStatus(Player player) { status(player.getId(), (byte) 3); }
    /**
     * The local player's health is compared with the value before the update; zero or below is a
     * death signal.
     */
    public static void health(float health) { if (!context() || !Float.isFinite(health)) return; Player local = Minecraft.getInstance().player; observe(local); if (health < local.getHealth()) EVIDENCE.damage(local.getUUID(), local, tick); if (health <= 0) EVIDENCE.signal(local.getUUID(), local, DeathEvidenceTracker.Signal.HEALTH_ZERO, tick); }
    public static void removed(Entity entity) {
        if (!(entity instanceof Player player) || !context()) return;
        Observed state = PLAYERS.get(player.getUUID());
        // Only the tracked entity object refreshes state, so a stale object cannot overwrite newer
        // data.
        if (state == null || state.source == player) observe(player); EVIDENCE.removed(player.getUUID(), player, tick);
        if (state != null && state.source == player) state.present = false;
    }
    public static void combatKill(int entityId, Component message) { Identity id = identity(entityId); if (id != null) EVIDENCE.signal(id.id(), id.token(), DeathEvidenceTracker.Signal.COMBAT_KILL, tick); onChat(message); }
    /**
     * Respawns that change dimension are ignored.
     */
    public static void respawn(boolean sameDimension) { if (!sameDimension || !context()) return; Player local = Minecraft.getInstance().player; observe(local); EVIDENCE.respawn(local.getUUID(), tick); }
    /**
     * Reports entering or leaving spectator, plus whether the player came from survival or
     * adventure mode.
     */
    public static void gameMode(UUID id, GameType mode) { if (mode == null || !context()) return; observe(level.getPlayerByUUID(id)); Observed state = PLAYERS.get(id); if (state == null || state.mode == mode) return; GameType before = state.mode; state.mode = mode; EVIDENCE.spectator(id, state.source, mode == GameType.SPECTATOR, before == GameType.SURVIVAL || before == GameType.ADVENTURE, tick); }
    public static void playerInfoRemoved(List<UUID> ids) { if (!context()) return; for (UUID id : ids) EVIDENCE.disconnected(id, tick); }
    public static void hurt(int entityId) { Identity id = identity(entityId); if (id != null) { EVIDENCE.damage(id.id(), id.token(), tick); correlateIntent(id.id(), id.token()); } }

    static void onChat(Component message) { onChat(message, true); }
    /**
     * Client-side messages are ignored; titles are checked first because round and result text can
     * arrive in chat.
     */
    static void onChat(Component message, boolean server) {
        if (!server || message == null || !context()) return; onTitle(message);
        // A translated death message takes priority; plain-text parsing runs only when none is
        // found.
        if (structured(message, 0)) return;
        ServerDeathMessages.Parsed parsed = ServerDeathMessages.parse(message.getString(), ServerDeathMessages.Channel.SERVER_SYSTEM); ServerDeathMessages.Match match = parsed.match(); if (match == null) return;
        UUID victim = knownName(match.victim()); if (victim == null) return; UUID killer = knownName(match.killer());
        // A tagged explosion or a self-kill is credited to the last tagged attacker, if any.
        if (match.format().equals("tagged_explosion") || victim.equals(killer)) { killer = taggedAttacker(victim); explosion(victim, killer); }
        else if (match.killer() != null) { if (killer != null && !completeUnknown(victim, killer)) EVIDENCE.serverDeathNotice(victim, killer, tick); }
        else EVIDENCE.message(victim, false, tick);
        DebugLog.write("DEATH_NOTICE", "victim=" + victim + " killer=" + killer + " format=" + match.format() + " evidence=" + EVIDENCE.context(victim, tick));
    }

    /**
     * Searches up to 16 levels of siblings for a death.* translation and returns true once one is
     * found, even when the victim is unresolved, which also skips text parsing.
     */
    private static boolean structured(Component message, int depth) {
        if (depth > 16) return false;
        if (message.getContents() instanceof TranslatableContents translated && translated.getKey().startsWith("death.") && translated.getArgs().length > 0) {
            UUID victim = translatedIdentity(translated.getArgs()[0]), killer = translated.getArgs().length > 1 ? translatedIdentity(translated.getArgs()[1]) : null;
            if (victim != null) {
                // Bed or respawn-anchor blasts and self-kills go through tag attribution like
                // text-based explosions.
                if (translated.getKey().contains("badRespawnPoint") || victim.equals(killer)) { killer = taggedAttacker(victim); explosion(victim, killer); }
                else if (!completeUnknown(victim, killer)) EVIDENCE.message(victim, true, killer, tick);
            } return true; }
        for (Component sibling : message.getSiblings()) if (structured(sibling, depth + 1)) return true; return false;
    }
    private static UUID translatedIdentity(Object value) {
        // A hover entity is used only when exactly one distinct entity of type player is found;
        // two or more, or a non-player, yield null without a name fallback.
        if (value instanceof Component component) { Set<HoverEvent.EntityTooltipInfo> ids = new HashSet<>(); collectIdentity(component, ids, 0); if (!ids.isEmpty()) { HoverEvent.EntityTooltipInfo identity = ids.iterator().next(); return ids.size() == 1 && BuiltInRegistries.ENTITY_TYPE.getKey(identity.type).getPath().equals("player") ? identity.uuid : null; } return knownName(component.getString()); }
        return value instanceof String text ? knownName(text) : null;
    }
    private static void collectIdentity(Component component, Set<HoverEvent.EntityTooltipInfo> ids, int depth) {
        // Collection stops once two distinct entities are seen, since the result is then rejected
        // anyway.
        if (depth > 16 || ids.size() > 1) return;
        if (component.getStyle().getHoverEvent() instanceof HoverEvent.ShowEntity entity) ids.add(entity.entity());
        for (Component sibling : component.getSiblings()) collectIdentity(sibling, ids, depth + 1);
    }
    /**
     * A fresh tag wins; otherwise the killer tagged at the time of an unattributed death is used
     * within its 60 ticks.
     */
    private static UUID taggedAttacker(UUID victim) { Tag tag = TAGS.get(victim); if (tag != null && tick - tag.at() <= TAG_WINDOW) return tag.attacker(); Unattributed saved = UNATTRIBUTED.get(victim); return saved != null && tick - saved.at() <= 60 ? saved.taggedKiller() : null; }
    /**
     * Tagged-explosion evidence needs a fresh tag, because it carries the tagged entity object;
     * completing a pending death takes priority.
     */
    private static void explosion(UUID victim, UUID killer) { if (killer == null || completeUnknown(victim, killer)) return; Tag tag = TAGS.get(victim); if (tag != null && tick - tag.at() <= TAG_WINDOW) EVIDENCE.taggedExplosion(victim, tag.token(), killer, tick); }
    /**
     * Candidates are players seen within 100 ticks plus everyone in the online player list;
     * ServerDeathMessages.resolve picks the match.
     */
    private static UUID knownName(String name) { if (name == null) return null; var identities = new ArrayList<ServerDeathMessages.Identity>(); for (var entry : PLAYERS.entrySet()) if (tick - entry.getValue().seen <= 100) identities.add(new ServerDeathMessages.Identity(entry.getKey(), entry.getValue().name)); Minecraft client = Minecraft.getInstance(); if (client.getConnection() != null) for (PlayerInfo info : client.getConnection().getOnlinePlayers()) identities.add(new ServerDeathMessages.Identity(info.getProfile().id(), info.getProfile().name())); return ServerDeathMessages.resolve(name, identities); }

    static void onTitle(Component message) {
        // Section-sign formatting codes are stripped before any matching.
        if (message == null || !context()) return; String text = message.getString().replaceAll("§[0-9a-fk-orA-FK-OR]", "").trim();
        DeathEvidenceTracker.Notice notice = DeathEvidenceTracker.notice(text);
        RoundTracker.Signal classified = RoundTracker.classify(text);
        // An abort notice is sent alone; no round or result handling follows.
        if (notice == DeathEvidenceTracker.Notice.ABORT) { EVIDENCE.notice(Minecraft.getInstance().player.getUUID(), notice, tick); return; }
        String clean = text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
        // Punctuation collapses to spaces, so "Round Won! 3-1" becomes "round won 3 1" and matches
        // the win pattern.
        boolean win = clean.matches("(?:round won|victory|you win|you won|won the round|match won)(?: score)?(?: [0-9]+ [0-9]+)?"), loss = clean.matches("(?:round lost|defeat|you lost|you lose|match lost|you died|eliminated)(?: score)?(?: [0-9]+ [0-9]+)?");
        // Both round signals restart kit tracking for the new round number; fight also sends a
        // start notice.
        if (classified == RoundTracker.Signal.PREPARE) { ROUNDS.prepare(); KITS.beginRound(ROUNDS.round()); }
        else if (classified == RoundTracker.Signal.FIGHT) { ROUNDS.fight(); KITS.beginRound(ROUNDS.round()); notice = DeathEvidenceTracker.Notice.START; }
        else if (win) notice = DeathEvidenceTracker.Notice.WON; else if (loss) notice = DeathEvidenceTracker.Notice.DIED;
        if (notice != DeathEvidenceTracker.Notice.NONE) EVIDENCE.notice(Minecraft.getInstance().player.getUUID(), notice, tick);
        Matcher summary = SUMMARY.matcher(text);
        // A summary is reported only when both names resolve to known players.
        if (summary.matches()) { UUID winner = knownName(summary.group(1)), loser = knownName(summary.group(2)); if (winner != null && loser != null) EVIDENCE.summary(Minecraft.getInstance().player.getUUID(), winner, loser, tick); }
    }

    static void onStatistics(Object2IntMap<Stat<?>> stats) {
        if (!context()) return; Stat<?> kills = Stats.CUSTOM.get(Stats.PLAYER_KILLS), deaths = Stats.CUSTOM.get(Stats.DEATHS);
        // Only a rise of exactly one counts: 4 to 5 signals a kill, while 4 to 6 just moves the
        // baseline.
        if (stats.containsKey(kills)) { int value = stats.getInt(kills); if (killBaseline != null && value - killBaseline == 1) EVIDENCE.statistic(Minecraft.getInstance().player.getUUID(), true, tick); killBaseline = value; }
        if (stats.containsKey(deaths)) { int value = stats.getInt(deaths); if (deathBaseline != null && value - deathBaseline == 1) EVIDENCE.statistic(Minecraft.getInstance().player.getUUID(), false, tick); deathBaseline = value; }
    }

    /**
     * Every verdict is logged; only accepted ones with a snapshot are acted on.
     */
    private static void decision(DeathEvidenceTracker.Decision<Snapshot> result) {
        DebugLog.write("DEATH_EVIDENCE", "accepted=" + result.accepted() + " victim=" + result.player() + " killer=" + result.killer() + " signal=" + result.signal() + " reason=" + result.reason());
        LocalPlayer local = Minecraft.getInstance().player;
        if (!result.accepted() || result.snapshot() == null || local == null) return;
        // The tag is cleared only if it was made against the same entity object that died.
        Tag tag = TAGS.get(result.player()); if (tag != null && tag.token() == result.snapshot().token()) TAGS.remove(result.player());
        // A death with no killer waits in UNATTRIBUTED for a chat message that names one.
        if (result.killer() == null) { UNATTRIBUTED.put(result.player(), new Unattributed(result.snapshot(), tick, result.snapshot().taggedKiller())); return; }
        UNATTRIBUTED.remove(result.player()); save(result.player(), result.killer(), result.snapshot());
    }

    /**
     * Removes any pending death for the victim, and saves it with this killer only if it is at
     * most 60 ticks old; returns whether it did.
     */
    private static boolean completeUnknown(UUID victim, UUID killer) { if (killer == null || victim.equals(killer)) return false; Unattributed saved = UNATTRIBUTED.remove(victim); if (saved == null || tick - saved.at() > 60) return false; save(victim, killer, saved.snapshot()); return true; }

    /**
     * Saves only kills made by the local player or deaths of the local player; deaths between
     * other players are dropped.
     */
    private static void save(UUID victim, UUID killer, Snapshot snapshot) {
        LocalPlayer local = Minecraft.getInstance().player;
        if (local == null || victim.equals(killer)) return;
        // For a kill, the name comes from the snapshot; for a death, the killer's name is looked
        // up and the save is skipped if none is known.
        boolean kill = killer.equals(local.getUUID()); UUID opponent; String name;
        if (kill) { opponent = victim; name = snapshot.name(); }
        else if (victim.equals(local.getUUID())) { opponent = killer; name = playerName(opponent); if (name == null) return; }
        else return;
        String kit = snapshot.kit(); long time = System.currentTimeMillis();
        if (kill) ScoreHistory.recordKill(opponent, name, kit, time); else ScoreHistory.recordDeath(opponent, name, kit, time);
        // Marks the opponent's kit as resolved and claims the round result, so the same round is
        // not counted twice.
        KITS.resolved(opponent); ROUNDS.claimResult();
        DebugLog.write("SAVE", "kind=" + (kill ? "kill" : "death") + " opponent=" + opponent + " kit=" + kit + " reason=confirmed_once_for_life");
    }
    /**
     * Tracked state is preferred; the online player list is the fallback, and null means the name
     * is unknown.
     */
    private static String playerName(UUID id) { Observed state = PLAYERS.get(id); if (state != null) return state.name; PlayerInfo info = Minecraft.getInstance().getConnection().getPlayerInfo(id); return info == null ? null : info.getProfile().name(); }
    static String liveScoreScope() { return KITS.displayScope(KitDetector.current(), System.nanoTime()); }
}
