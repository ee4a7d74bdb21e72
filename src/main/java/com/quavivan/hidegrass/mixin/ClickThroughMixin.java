package com.quavivan.hidegrass.mixin;

import com.quavivan.hidegrass.HideGrassConfig;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1531;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Click-Through mixin: uses multi-step raycasting to find the real block
 * behind non-collidable outline-only blocks (e.g., hidden grass).
 *
 * Also handles entity priority: if an entity is between the camera and the
 * solid block, the entity gets selected first.
 */
@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_757", remap = false)
public class ClickThroughMixin {

    /**
     * Spectators are excluded, and only class_1309 or class_1531 instances count, so no other
     * entity type is ever selected here.
     */
    private static boolean isAttackable(class_1297 e) {
        if (e.method_7325()) return false; // spectator
        return e instanceof class_1309 || e instanceof class_1531;
    }

    /**
     * Runs at RETURN so it can override whatever target the original method set this frame.
     */
    @Inject(method = "method_3190(F)V", at = @At("RETURN"), remap = false)
    private void afterUpdateTarget(float tickDelta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        if (client.field_1765 == null) return;
        if (client.field_1765.method_17783() != class_239.class_240.field_1332) return;
        if (!(client.field_1765 instanceof class_3965 blockHit)) return;
        if (client.field_1687 == null || client.field_1724 == null) return;

        class_2680 state = client.field_1687.method_8320(blockHit.method_17777());
        String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
        if (!HideGrassConfig.shouldClickThrough(id)) return;

        class_1297 camera = client.method_1560();
        if (camera == null) return;

        class_243 eyePos = camera.method_33571();
        class_243 lookDir = camera.method_5828(tickDelta).method_1029();
        double reachDist = client.field_1724.method_55755();
        class_243 end = eyePos.method_1019(lookDir.method_1021(reachDist));

        // === Step 1: block search ===
        class_3965 current = blockHit;
        // At most eight listed blocks are passed through in a row, which bounds the raycasts per
        // frame.
        for (int i = 0; i < 8; i++) {
            class_2680 s = client.field_1687.method_8320(current.method_17777());
            String bid = class_7923.field_41175.method_10221(s.method_26204()).toString();
            if (!HideGrassConfig.shouldClickThrough(bid)) break;
            // Start next ray slightly past current hit
            class_243 nextStart = class_243.method_24953(current.method_17777())
                .method_1019(lookDir.method_1021(0.9));
            // Squared distances are compared, so reach is squared too; a reach of 4.5 gives a
            // limit of 20.25.
            if (nextStart.method_1025(eyePos) > reachDist * reachDist) break;
            current = client.field_1687.method_17742(
                new class_3959(nextStart, end,
                    class_3959.class_3960.field_17559,
                    class_3959.class_242.field_1348, camera));
            // A miss ends the loop, and current then holds the miss result that Step 4 may assign.
            if (current.method_17783() == class_239.class_240.field_1333) break;
        }

        // === Step 2: find nearest attackable entity along the ray ===
        class_238 searchBox = new class_238(eyePos, end).method_1014(1.0);
        class_1297 bestEntity = null;
        double bestDist = Double.MAX_VALUE;

        for (class_1297 e : client.field_1687.method_8335(camera, searchBox)) {
            if (!isAttackable(e)) continue;
            // Measured from field_1724, not the camera; with a reach of 3 the limit is 11, about
            // 3.3 blocks.
            if (e.method_5858(client.field_1724) > reachDist * reachDist + 2.0) continue;
            // Hitboxes are grown by 0.3 so that near-miss aims still count as hits.
            class_238 hitBox = e.method_5829().method_1014(0.3);
            Optional<class_243> hit = hitBox.method_992(eyePos, end);
            if (hit.isPresent()) {
                double dist = eyePos.method_1025(hit.get());
                if (dist < bestDist) {
                    bestDist = dist;
                    bestEntity = e;
                }
            }
        }

        // === Step 3: only entity selection if entity is closer than any block ===
        if (bestEntity != null) {
            // A miss has no usable position, so it counts as infinitely far and any hit entity
            // wins.
            double blockDist = current.method_17783() != class_239.class_240.field_1333
                ? current.method_17784().method_1025(eyePos)
                : Double.MAX_VALUE;
            if (bestDist < blockDist) {
                client.field_1765 = new class_3966(bestEntity);
                client.field_1692 = bestEntity;
                return;
            }
        }

        // === Step 4: no closer entity, use block/miss result ===
        // A listed block still hit here (the next step lay beyond reach) becomes a miss at the same
        // position, side and block position, so clicks go past it.
        if (current.method_17783() == class_239.class_240.field_1332
                && HideGrassConfig.shouldClickThrough(class_7923.field_41175.method_10221(
                    client.field_1687.method_8320(current.method_17777()).method_26204()).toString())) {
            current = class_3965.method_17778(current.method_17784(), current.method_17780(), current.method_17777());
        }
        client.field_1765 = current;
        client.field_1692 = null;
    }
}
