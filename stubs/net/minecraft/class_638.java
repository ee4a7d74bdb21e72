// Stand-in for the game's ClientWorld (class_638): the generated blocks, the entities, and rays through them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_638 {
    public final class_2839 chunk;
    public final class_2680 air;
    public final List<class_1297> entities = new ArrayList<>();

    public class_638(class_2839 chunk, class_2680 air) { this.chunk = chunk; this.air = air; }

    public class_2680 method_8320(class_2338 pos) { return chunk.blocks.getOrDefault(pos, air); }

    /** The nearest block the ray enters, every block a full cube; a miss at the end otherwise. */
    public class_3965 method_17742(class_3959 ray) {
        class_3965 best = null;
        for (Map.Entry<class_2338, class_2680> e : chunk.blocks.entrySet()) {
            class_2338 p = e.getKey();
            Optional<class_243> hit = new class_238(p.x(), p.y(), p.z(), p.x() + 1, p.y() + 1, p.z() + 1).method_992(ray.start(), ray.end());
            if (hit.isPresent() && (best == null || hit.get().method_1025(ray.start()) < best.method_17784().method_1025(ray.start())))
                best = new class_3965(hit.get(), side(hit.get().method_1020(class_243.method_24953(p))), p, false);
        }
        class_243 d = ray.end().method_1020(ray.start());
        return best != null ? best : class_3965.method_17778(ray.end(), side(d.method_1021(-1)), new class_2338((int) Math.floor(ray.end().x()), (int) Math.floor(ray.end().y()), (int) Math.floor(ray.end().z())));
    }

    /** The side that an offset from a block's centre points through. */
    private static class_2350 side(class_243 d) {
        double x = Math.abs(d.x()), y = Math.abs(d.y()), z = Math.abs(d.z());
        if (y >= x && y >= z) return d.y() > 0 ? class_2350.UP : class_2350.DOWN;
        if (x >= z) return d.x() > 0 ? class_2350.EAST : class_2350.WEST;
        return d.z() > 0 ? class_2350.SOUTH : class_2350.NORTH;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return entities.stream().filter(e -> e != except && e.method_5829().intersects(box)).toList();
    }
}
