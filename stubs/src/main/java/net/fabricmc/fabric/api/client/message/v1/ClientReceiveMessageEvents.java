package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Fabric API's received-message events. The signed message and chat type of player
 * chat are plain Objects here: the mod never reads them.
 */
public final class ClientReceiveMessageEvents {
    public static final Event<Game> GAME = new Event<>(listeners -> (message, overlay) -> listeners.forEach(l -> l.onReceiveGameMessage(message, overlay)));
    public static final Event<Chat> CHAT = new Event<>(listeners -> (message, signed, sender, params, time) -> listeners.forEach(l -> l.onReceiveChatMessage(message, signed, sender, params, time)));

    private ClientReceiveMessageEvents() {
    }

    public interface Game {
        void onReceiveGameMessage(Component message, boolean overlay);
    }

    public interface Chat {
        void onReceiveChatMessage(Component message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
    }
}
