/*
 * Recolours biome grass and foliage by season. Each hook takes the value class_1959 computed,
 * passes it through Seasons, and returns the result. When Seasons.current() is null, the vanilla
 * colour is left untouched.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.fx.Seasons;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1959.class)
public abstract class BiomeMixin {

    /** Çimen rengini mevsime göre boyar. */
    @Inject(method = "method_8711", at = @At("RETURN"), cancellable = true)
    private void daltevel$grass(double x, double z, CallbackInfoReturnable<Integer> cir) {
        if (Seasons.current() == null) return;
        // The alpha byte is forced opaque before Seasons sees the colour, and stripped again
        // afterwards so the return value stays plain 24-bit RGB.
        cir.setReturnValue(Seasons.grass(cir.getReturnValueI() | 0xFF000000) & 0xFFFFFF);
    }

    /** Yaprak rengini mevsime göre boyar. */
    @Inject(method = "method_8698", at = @At("RETURN"), cancellable = true)
    private void daltevel$foliage(CallbackInfoReturnable<Integer> cir) {
        if (Seasons.current() == null) return;
        cir.setReturnValue(Seasons.foliage(cir.getReturnValueI() | 0xFF000000) & 0xFFFFFF);
    }
}
