/*
 * Before an explosion changes the world, removes grave positions from its affected-block list, and
 * also claimed positions unless Claims.bypass is set, so those blocks survive.
 */
package com.daltevel.mixin;

import com.daltevel.server.Claims;
import com.daltevel.server.Graves;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Patlamalar mezarları ve sahiplenilmiş alanlardaki blokları kıramaz. */
@Mixin(class_1927.class)
public abstract class ClaimProtectMixins {
    @Shadow @Final private class_1937 field_9187;

    @Inject(method = "method_8350", at = @At("HEAD"))
    private void daltevel$protectClaims(boolean particles, CallbackInfo ci) {
        // Client-side explosions are left alone.
        if (field_9187.field_9236) {
            return;
        }
        // Graves are filtered before the bypass check, so they stay protected even when bypass is
        // on.
        if (field_9187 instanceof class_3218 gs) ((class_1927) (Object) this).method_8346().removeIf(p -> Graves.isGrave(gs, p));
        if (Claims.bypass) {
            return;
        }
        ((class_1927) (Object) this).method_8346().removeIf(p -> Claims.claimed(field_9187, p));
    }
}
