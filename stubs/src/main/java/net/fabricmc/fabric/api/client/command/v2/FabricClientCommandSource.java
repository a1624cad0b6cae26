package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.network.chat.Component;

/** Stand-in for Fabric API's client command source; the host decides where feedback goes. */
public interface FabricClientCommandSource {
    void sendFeedback(Component message);
}
