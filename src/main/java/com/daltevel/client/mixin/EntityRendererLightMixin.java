/*
 * Makes class_897 report at least the dynamic light level at an entity's position. The vanilla
 * value is replaced only when DynamicLight.at(pos) is higher, so an entity is never drawn darker
 * than before.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.fx.DynamicLight;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererLightMixin {
    /** Varlığı en az bulunduğu konumdaki dinamik ışık düzeyinde çiz. */
    @Inject(method = "method_24087", at = @At("RETURN"), cancellable = true)
    private void daltevel$dynamicLight(class_1297 entity, class_2338 pos, CallbackInfoReturnable<Integer> cir) {
        int dyn = DynamicLight.at(pos);
        // Compared as plain ints, so the larger value wins.
        if (dyn > cir.getReturnValueI()) {
            cir.setReturnValue(dyn);
        }
    }
}
