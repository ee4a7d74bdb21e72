// Stand-in for the game's PacketCodec (class_9139): writes a value into a buffer and reads it back.
package net.minecraft;

import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    @SuppressWarnings("unchecked")
    default <O extends B> class_9139<O, V> method_56430() { return (class_9139<O, V>) this; }

    /** A codec of a value with one field, written through the getter and read back through the constructor. */
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec, Function<C, T1> getter, Function<T1, C> constructor) {
        return new class_9139<>() {
            public C decode(B buf) { return constructor.apply(codec.decode(buf)); }
            public void encode(B buf, C value) { codec.encode(buf, getter.apply(value)); }
        };
    }
}
