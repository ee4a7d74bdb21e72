/*
 * Intercepts the targeted method at its head. The incoming state's block id is checked against
 * HideGrassConfig.shouldPreventSpawn, and on a match the call returns at once, skipping the
 * original body.
 */
package com.quavivan.hidegrass.mixin;

import com.quavivan.hidegrass.HideGrassConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2839;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_2839.class)
public class NoSpawnMixin {

        @Inject(method = "method_12010", at = @At("HEAD"), cancellable = true)
        private void preventPlantGeneration(class_2338 pos, class_2680 state, int flags, CallbackInfoReturnable<class_2680> cir) {
                // The id comes from the state passed in, not from whatever already sits at pos.
                // Only the incoming block decides the outcome, and pos and flags play no part.
                String id = class_7923.field_41175.method_10221(state.method_26204()).toString();

                // If this block is in the no-spawn list, don't let it be placed
                if (HideGrassConfig.shouldPreventSpawn(id)) {
                        // Returning null effectively cancels the setBlockState
                        cir.setReturnValue(null);
                }
        }
}
