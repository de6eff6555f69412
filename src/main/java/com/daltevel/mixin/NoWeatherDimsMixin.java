/*
 * Makes method_8430 and method_8478 on class_1937 return 0 without running their bodies, for
 * worlds whose class_2960 parts are daltevel and lobby or oyunlar; every other world keeps its own
 * values.
 */
package com.daltevel.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1937.class)
public abstract class NoWeatherDimsMixin {

    /**
     * The class_2960 comes from method_27983().method_29177(). method_12836 must equal daltevel
     * exactly, and method_12832 must equal lobby or oyunlar exactly. Any other value, such as
     * lobby2, fails.
     */
    private boolean daltevel$dry() {
        class_1937 w = (class_1937) (Object) this;
        class_2960 id = w.method_27983().method_29177();
        return id.method_12836().equals("daltevel")
                && (id.method_12832().equals("lobby") || id.method_12832().equals("oyunlar"));
    }

    @Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
    private void daltevel$noRain(float delta, CallbackInfoReturnable<Float> cir) {
        if (daltevel$dry()) cir.setReturnValue(0.0F);
    }

    @Inject(method = "method_8478", at = @At("HEAD"), cancellable = true)
    private void daltevel$noThunder(float delta, CallbackInfoReturnable<Float> cir) {
        if (daltevel$dry()) cir.setReturnValue(0.0F);
    }
}
