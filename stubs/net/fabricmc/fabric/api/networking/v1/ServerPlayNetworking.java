// Stand-in for Fabric API's ServerPlayNetworking: the server's payload receivers, and sending to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();

    /**
     * Fabric keeps an existing receiver and returns false; this stub replaces it.
     */
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) { receivers.put(id.id(), handler); }

    /** True where the player's client has a receiver for that id. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) { return player.field_13987.channels.contains(id.id()); }

    public static void send(class_3222 player, class_8710 payload) { player.field_13987.client.accept(PayloadTypeRegistry.playS2C().carry(payload)); }

    /** A payload from that player's client reaches its receiver, if the server has one. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) receivers.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context() {
            public class_3222 player() { return player; }
            public MinecraftServer server() { return player.server; }
        });
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public interface Context {
        class_3222 player();

        MinecraftServer server();
    }
}
