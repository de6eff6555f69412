/*
 * Adds a per-instance morph type to class_1657 and exposes it through MorphHolder, which the other
 * mixins read through daltevel$getMorph. While a morph is set, method_55694 returns the morph type's
 * method_18386 result instead of running the original body.
 */
package com.daltevel.mixin;

import com.daltevel.morph.MorphHolder;

import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_4048;
import net.minecraft.class_4050;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements MorphHolder {

    /**
     * Null means no morph; calling daltevel$setMorph(null) brings back the original method_55694
     * result for every pose.
     */
    @Unique private class_1299<?> daltevel$morph;

    @Override @Nullable
    public class_1299<?> daltevel$getMorph() {
        return daltevel$morph;
    }

    @Override
    public void daltevel$setMorph(@Nullable class_1299<?> type) {
        daltevel$morph = type;
    }

    @Inject(method = "method_55694", at = @At("HEAD"), cancellable = true)
    private void daltevel$morphDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        // Pose field_18078 always keeps the original result, even while a morph is set.
        if (daltevel$morph != null && pose != class_4050.field_18078) {
            cir.setReturnValue(daltevel$morph.method_18386());
        }
    }
}
