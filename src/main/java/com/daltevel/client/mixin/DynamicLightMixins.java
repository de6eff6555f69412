/*
 * Raises the packed light value computed by class_761 for a block position using DynamicLight. The
 * result is replaced only when DynamicLight.apply returns a different value, so positions without
 * dynamic light keep the original return.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.fx.DynamicLight;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class DynamicLightMixins {
    /** Dünyanın ışık değerine dinamik ışığı uygular. */
    @Inject(method = "method_23793(Lnet/minecraft/class_1920;Lnet/minecraft/class_2680;Lnet/minecraft/class_2338;)I", at = @At("RETURN"), cancellable = true)
    private static void daltevel$dynamicLight(class_1920 world, class_2680 state, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        int v = cir.getReturnValueI();
        // DynamicLight.apply receives the packed value and decides how to combine it.
        int n = DynamicLight.apply(v, pos);
        if (n != v) {
            cir.setReturnValue(n);
        }
    }
}
