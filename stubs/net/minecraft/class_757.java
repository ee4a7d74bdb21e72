// Stand-in for the game's GameRenderer (class_757): finds what the crosshair targets, the nearer of block and entity.
package net.minecraft;

import java.util.Optional;

public class class_757 {
    public void method_3190(float tickDelta) {
        class_310 client = class_310.method_1551();
        class_1297 camera = client.method_1560();
        class_243 eye = camera.method_33571();
        class_243 end = eye.method_1019(camera.method_5828(tickDelta).method_1029().method_1021(client.field_1724.method_55755()));
        class_239 target = client.field_1687.method_17742(new class_3959(eye, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, camera));
        double nearest = target.method_17783() == class_239.class_240.field_1333 ? Double.MAX_VALUE : target.method_17784().method_1025(eye);
        client.field_1692 = null;
        // Any entity but the camera can be targeted, within block reach; the game skips unhittable
        // entities and uses entity reach.
        for (class_1297 e : client.field_1687.method_8335(camera, new class_238(eye, end).method_1014(1.0))) {
            Optional<class_243> hit = e.method_5829().method_992(eye, end);
            if (hit.isPresent() && hit.get().method_1025(eye) < nearest) {
                nearest = hit.get().method_1025(eye);
                target = new class_3966(e);
                client.field_1692 = e;
            }
        }
        client.field_1765 = target;
    }
}
