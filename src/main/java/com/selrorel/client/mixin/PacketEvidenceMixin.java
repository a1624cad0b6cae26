/*
 * Injects into the client packet listener's handlers to feed CombatTracker with evidence: entity
 * event ids, combat kill messages, local health, entity metadata, entity removals, respawns, game
 * mode changes, player list removals and hurt animations. Every hook first checks main(), so
 * CombatTracker is only called from calls made on the client's own thread. A handler entered on
 * another thread reports nothing. Most hooks run at HEAD, so they see the world as it was before
 * the packet is applied.
 */
package com.selrorel.client.mixin;

import com.selrorel.client.CombatTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundEntityEventPacket;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundHurtAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundRespawnPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetHealthPacket;
import net.minecraft.world.level.GameType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientPacketListener.class)
abstract class PacketEvidenceMixin {
    /**
     * True only on the client's main thread. This keeps CombatTracker's calls on that one thread.
     */
    private static boolean main() {
        return Minecraft.getInstance().isSameThread();
    }

    @Inject(method = "handleEntityEvent", at = @At("HEAD"))
    private void scorecounter$status(ClientboundEntityEventPacket packet, CallbackInfo ci) {
        // The accessor supplies the raw entity id, because the packet only offers a level lookup
        // for its entity.
        if (main()) CombatTracker.status(((EntityEventPacketAccess) packet).scorecounter$entityId(), packet.getEventId());
    }

    @Inject(method = "handlePlayerCombatKill", at = @At("HEAD"))
    private void scorecounter$combatDeath(ClientboundPlayerCombatKillPacket packet, CallbackInfo ci) {
        if (main()) CombatTracker.combatKill(packet.playerId(), packet.message());
    }

    @Inject(method = "handleSetHealth", at = @At("HEAD"))
    private void scorecounter$health(ClientboundSetHealthPacket packet, CallbackInfo ci) {
        if (main()) CombatTracker.health(packet.getHealth());
    }

    /**
     * The entity is observed both before and after its metadata is applied, so CombatTracker sees
     * both states. An id with no loaded entity passes null.
     */
    @Inject(method = "handleSetEntityData", at = @At("HEAD"))
    private void scorecounter$beforeMetadata(ClientboundSetEntityDataPacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (main() && client.level != null) CombatTracker.observe(client.level.getEntity(packet.id()));
    }

    @Inject(method = "handleSetEntityData", at = @At("TAIL"))
    private void scorecounter$afterMetadata(ClientboundSetEntityDataPacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (main() && client.level != null) CombatTracker.observe(client.level.getEntity(packet.id()));
    }

    /**
     * At HEAD the ids still resolve to entities that have not yet been removed. An id that is not
     * loaded passes null.
     */
    @Inject(method = "handleRemoveEntities", at = @At("HEAD"))
    private void scorecounter$removal(ClientboundRemoveEntitiesPacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        if (main() && client.level != null) {
            for (int id : packet.getEntityIds()) CombatTracker.removed(client.level.getEntity(id));
        }
    }

    @Inject(method = "handleRespawn", at = @At("HEAD"))
    private void scorecounter$respawn(ClientboundRespawnPacket packet, CallbackInfo ci) {
        Minecraft client = Minecraft.getInstance();
        // This reports whether the respawn stays in the current dimension. It is compared at HEAD,
        // before the handler replaces the level.
        if (main() && client.level != null) CombatTracker.respawn(client.level.dimension().equals(packet.commonPlayerSpawnInfo().dimension()));
    }

    @Inject(method = "handlePlayerInfoUpdate", at = @At("HEAD"))
    private void scorecounter$modes(ClientboundPlayerInfoUpdatePacket packet, CallbackInfo ci) {
        // Entries carry a meaningful game mode only when the packet includes the UPDATE_GAME_MODE
        // action, so other updates are skipped.
        if (main() && packet.actions().contains(ClientboundPlayerInfoUpdatePacket.Action.UPDATE_GAME_MODE)) {
            for (ClientboundPlayerInfoUpdatePacket.Entry entry : packet.entries()) CombatTracker.gameMode(entry.profileId(), entry.gameMode());
        }
    }

    @Inject(method = "handleGameEvent", at = @At("HEAD"))
    private void scorecounter$localMode(ClientboundGameEventPacket packet, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (main() && player != null && packet.getEvent() == ClientboundGameEventPacket.CHANGE_GAME_MODE) {
            // The local player's own mode change arrives as a game event with a float parameter,
            // which is cast to int for GameType.byId.
            CombatTracker.gameMode(player.getUUID(), GameType.byId((int) packet.getParam()));
        }
    }

    @Inject(method = "handlePlayerInfoRemove", at = @At("HEAD"))
    private void scorecounter$playerInfo(ClientboundPlayerInfoRemovePacket packet, CallbackInfo ci) {
        // All removed profile ids are passed together, as the packet delivers them.
        if (main()) CombatTracker.playerInfoRemoved(packet.profileIds());
    }

    @Inject(method = "handleHurtAnimation", at = @At("HEAD"))
    private void scorecounter$hurt(ClientboundHurtAnimationPacket packet, CallbackInfo ci) {
        // Only the entity id is forwarded; the other hurt animation data is not passed on.
        if (main()) CombatTracker.hurt(packet.id());
    }
}
