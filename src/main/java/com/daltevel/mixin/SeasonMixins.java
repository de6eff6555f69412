/*
 * Hooks RETURN of class_1959's method_21740 and, while SeasonState.gameplay() is true, passes the
 * computed float through SeasonState.adjustTemperature.
 */
package com.daltevel.mixin;

import com.daltevel.world.SeasonState;

import net.minecraft.class_1959;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Hooks the biome -> temperature lookup so seasons bend the world's climate. */
@Mixin(class_1959.class)
public abstract class SeasonMixins {

    @Inject(method = "method_21740(Lnet/minecraft/class_2338;)F", at = @At("RETURN"), cancellable = true)
    private void daltevel$seasonTemp(class_2338 pos, CallbackInfoReturnable<Float> cir) {
        if (!SeasonState.gameplay()) return;
        float t = cir.getReturnValueF();
        float n = SeasonState.adjustTemperature(t);
        // Only a changed value is written back; if 0.8 goes in and 0.8 comes out, the original
        // return stays as it is.
        if (n != t) cir.setReturnValue(n);
    }
}
