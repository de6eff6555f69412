/*
 * Cancels method_5980 on class_1308 when CommonConfig.morphHostileNeutral is on, the mob is a
 * class_1569, and the target is a MorphHolder whose morph type MorphTraits.isHostile accepts.
 */
package com.daltevel.mixin;

import com.daltevel.config.CommonConfig;
import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphTraits;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobEntityMixin {

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void daltevel$hostileNeutral(class_1309 target, CallbackInfo ci) {
        if (!CommonConfig.get().morphHostileNeutral) return;
        class_1308 self = (class_1308) (Object) this;
        if (!((Object) self instanceof class_1569) || !(target instanceof MorphHolder h)) return;
        class_1299<?> m = h.daltevel$getMorph();
        // If method_6065 already returns this same target, the call is not cancelled and the
        // original method_5980 still runs for it.
        if (m != null && MorphTraits.isHostile(m) && self.method_6065() != target) ci.cancel();
    }
}
