package net.minecraft.network.chat;

/** Stand-in for what a component holds before its siblings. */
public interface ComponentContents {
    String text();
}
