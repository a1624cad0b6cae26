package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for an entity renderer: the name tag of a player is the profile name. */
public class EntityRenderer {
    public void extractNameTags(Entity entity, EntityRenderState state, float tickDelta, double nameTagDistance, double scoreDisplayDistance) {
        state.nameTag = entity instanceof Player player ? Component.literal(player.getGameProfile().name()) : null;
    }
}
