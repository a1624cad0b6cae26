package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;

/** Stand-in for what an entity's renderer draws: the name tag and the score line below it. */
public class EntityRenderState {
    public Component nameTag;
    public Component scoreText;
}
