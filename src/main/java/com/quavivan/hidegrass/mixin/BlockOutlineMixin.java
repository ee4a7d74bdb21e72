/*
 * Cancels the injected method at its head when the client's stored hit result is a block whose id
 * HideGrassConfig.shouldHideOutline accepts. The state is read fresh from the world at the hit
 * position on each call.
 */
package com.quavivan.hidegrass.mixin;

import com.quavivan.hidegrass.HideGrassConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_761;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents the block outline from rendering when looking at hidden-render blocks.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class BlockOutlineMixin {

    @Inject(method = "method_22712", at = @At("HEAD"), cancellable = true)
    private void hideOutline(CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // If the client, world or hit result is missing, the method runs unchanged.
        if (mc == null || mc.field_1687 == null || mc.field_1765 == null) return;
        // Only block hits are checked, so entity and other hits keep the normal behaviour.
        if (mc.field_1765 instanceof class_3965 blockHit) {
            class_2680 state = mc.field_1687.method_8320(blockHit.method_17777());
            String id = class_7923.field_41175.method_10221(state.method_26204()).toString();
            if (HideGrassConfig.shouldHideOutline(id)) {
                ci.cancel();
            }
        }
    }
}
