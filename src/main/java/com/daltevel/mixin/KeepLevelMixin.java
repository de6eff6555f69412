/*
 * Hands every class_3222 to KeepLevel.onDeath at the start of method_6078, before the original
 * body runs.
 */
package com.daltevel.mixin;

import com.daltevel.server.KeepLevel;

import net.minecraft.class_1282;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class KeepLevelMixin {

    @Inject(method = "method_6078", at = @At("HEAD"))
    private void daltevel$keepLevel(class_1282 source, CallbackInfo ci) {
        // The injection is not cancellable, so method_6078 always goes on after this call returns.
        KeepLevel.onDeath((class_3222) (Object) this);
    }
}
