// Stand-in for the game's Entity (class_1297): a named box standing at a position, with a look direction.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    public final String name;
    protected UUID uuid = UUID.randomUUID();
    public class_243 pos;
    public class_243 look = new class_243(0, 0, 1);
    private final double width, height;

    public class_1297(String name, class_243 pos, double width, double height) {
        this.name = name; this.pos = pos; this.width = width; this.height = height;
    }

    public UUID method_5667() { return uuid; }

    public boolean method_7325() { return false; }

    /** The eye stands at nine tenths of the height. */
    public class_243 method_33571() { return pos.method_1019(new class_243(0, height * 0.9, 0)); }

    public class_243 method_5828(float tickDelta) { return look; }

    public double method_5858(class_1297 other) { return pos.method_1025(other.pos); }

    public class_238 method_5829() {
        return new class_238(pos.x() - width / 2, pos.y(), pos.z() - width / 2, pos.x() + width / 2, pos.y() + height, pos.z() + width / 2);
    }
}
