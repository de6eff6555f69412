/* Stand-in of Fabric API (fabric-message-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;

/**
 * Messages the server broadcasts. ALLOW_ events run before the broadcast and the first false
 * stops it; CHAT_MESSAGE follows a chat message that was broadcast.
 */
public final class ServerMessageEvents {
    private ServerMessageEvents() {}

    /**
     * Fabric API also has ALLOW_COMMAND_MESSAGE, GAME_MESSAGE and COMMAND_MESSAGE; this stub has
     * none of them, so command and game broadcasts can only be blocked, not observed afterwards.
     */
    public static final Event<AllowChatMessage> ALLOW_CHAT_MESSAGE = EventFactory.createArrayBacked(
            AllowChatMessage.class,
            listeners -> (message, sender, params) -> {
                for (AllowChatMessage l : listeners) {
                    if (!l.allowChatMessage(message, sender, params)) return false;
                }
                return true;
            });

    public static final Event<AllowGameMessage> ALLOW_GAME_MESSAGE = EventFactory.createArrayBacked(
            AllowGameMessage.class,
            listeners -> (server, message, overlay) -> {
                for (AllowGameMessage l : listeners) {
                    if (!l.allowGameMessage(server, message, overlay)) return false;
                }
                return true;
            });

    public static final Event<ChatMessage> CHAT_MESSAGE = EventFactory.createArrayBacked(ChatMessage.class,
            listeners -> (message, sender, params) -> {
                for (ChatMessage l : listeners) l.onChatMessage(message, sender, params);
            });

    @FunctionalInterface
    public interface AllowChatMessage {
        boolean allowChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }

    @FunctionalInterface
    public interface AllowGameMessage {
        boolean allowGameMessage(MinecraftServer server, class_2561 message, boolean overlay);
    }

    @FunctionalInterface
    public interface ChatMessage {
        void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
    }
}
