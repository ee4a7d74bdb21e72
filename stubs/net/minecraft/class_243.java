// Stand-in for the game's Vec3d (class_243).
package net.minecraft;

public record class_243(double x, double y, double z) {
    public static class_243 method_24953(class_2338 pos) { return new class_243(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5); }

    public class_243 method_1019(class_243 v) { return new class_243(x + v.x, y + v.y, z + v.z); }

    public class_243 method_1020(class_243 v) { return new class_243(x - v.x, y - v.y, z - v.z); }

    public class_243 method_1021(double f) { return new class_243(x * f, y * f, z * f); }

    public class_243 method_1029() {
        double length = Math.sqrt(x * x + y * y + z * z);
        return length < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1 / length);
    }

    public double method_1025(class_243 v) { class_243 d = method_1020(v); return d.x * d.x + d.y * d.y + d.z * d.z; }
}
