/*
 * Forces method_6101 on class_1309 to return true for a MorphHolder whose morph type has the climb
 * trait in MorphTraits, and only while field_5976 is set.
 */
package com.daltevel.mixin;

import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphTraits;

import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Inject(method = "method_6101", at = @At("HEAD"), cancellable = true)
    private void daltevel$spiderClimb(CallbackInfoReturnable<Boolean> cir) {
        class_1309 self = (class_1309) (Object) this;
        // Entities that are not MorphHolder, or whose field_5976 is false, leave the callback
        // untouched and keep the original method_6101 result.
        if (!(self instanceof MorphHolder h) || !self.field_5976) return;
        class_1299<?> m = h.daltevel$getMorph();
        // A null morph also falls through to the original result.
        if (m != null && MorphTraits.of(m).climb) cir.setReturnValue(true);
    }
}
