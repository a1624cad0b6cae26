package com.selrorel.client.mixin;

/** Lets a test run the name-tag mixin's body, which the game's mixin loader would inject. */
public final class EntityRendererHook extends EntityRendererMixin {
}
