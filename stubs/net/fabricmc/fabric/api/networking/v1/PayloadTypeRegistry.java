// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload id, one registry a direction.
// A payload crosses by being encoded into a byte buffer and decoded on the other side.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139<? super class_2540, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() { return S2C; }

    public static PayloadTypeRegistry playC2S() { return C2S; }

    /**
     * A second register of an id replaces the codec here; Fabric throws.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) { codecs.put(id.id(), codec); }

    /** The payload as the other side reads it. */
    @SuppressWarnings("unchecked")
    public class_8710 carry(class_8710 payload) {
        class_2540 buf = new class_2540();
        ((class_9139<class_2540, class_8710>) codecs.get(payload.method_56479().id())).encode(buf, payload);
        return decode(payload.method_56479().id(), buf);
    }

    public class_8710 decode(class_2960 id, class_2540 buf) { return codecs.get(id).decode(buf); }
}
