// Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers, and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) { receivers.put(id.id(), handler); }

    /** The ids this client has receivers for. */
    public static Set<class_2960> channels() { return receivers.keySet(); }

    /**
     * Fabric sends it over the connection; here it reaches the server's receiver at once.
     */
    public static void send(class_8710 payload) { ServerPlayNetworking.receive(class_310.method_1551().field_1724, PayloadTypeRegistry.playC2S().carry(payload)); }

    /** A payload from the server reaches its receiver, if this client has one. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) receivers.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, class_310::method_1551);
    }

    public interface PlayPayloadHandler<T extends class_8710> { void receive(T payload, Context context); }

    public interface Context { class_310 client(); }
}
