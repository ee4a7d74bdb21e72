// Stand-in for the game's PacketCodecs (class_9135): the string codec.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_2540, String> field_48554 = new class_9139<>() {
        public String decode(class_2540 buf) { return buf.readString(); }
        public void encode(class_2540 buf, String value) { buf.writeString(value); }
    };
}
