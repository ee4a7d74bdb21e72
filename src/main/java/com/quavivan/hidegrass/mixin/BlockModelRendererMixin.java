/*
 * Short-circuits a block-state method for configured blocks: when HideGrassConfig is enabled, it
 * turns the state's block into an id string and, if shouldHide accepts it, sets field_11455 as the
 * result at the head so the method's own body never runs.
 */
package com.quavivan.hidegrass.mixin;

import com.quavivan.hidegrass.HideGrassConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2464;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4970.class_4971.class)
public class BlockModelRendererMixin {

    @Inject(method = "method_26217", at = @At("HEAD"), cancellable = true)
    private void hideHiddenPlants(CallbackInfoReturnable<class_2464> cir) {
        // While disabled, every state falls through to the original method unchanged.
        if (!HideGrassConfig.isEnabled()) return;
        
        // Instances of the targeted abstract state class are block states
        class_2680 state = (class_2680) (Object) this;
        String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
        
        if (HideGrassConfig.shouldHide(blockId)) {
            cir.setReturnValue(class_2464.field_11455);
        }
    }
}
