/*
 * Stops farmland from turning back to dirt when it lies inside a claim.
 */
package com.daltevel.mixin;

import com.daltevel.server.Claims;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2344;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Sahiplenilmiş alanlarda tarla toprağı çiğnenerek bozulmaz. */
@Mixin(class_2344.class)
public abstract class FarmlandMixin {
    @Inject(method = "method_10125", at = @At("HEAD"), cancellable = true)
    private static void daltevel$noTrample(class_1297 entity, class_2680 state, class_1937 world, class_2338 pos, CallbackInfo ci) {
        // Client-side calls, and calls without an entity, are left to vanilla.
        if (entity == null || world.field_9236) return;
        // Cancelling at HEAD keeps the block as farmland.
        if (Claims.claimed(world, pos)) ci.cancel();
    }
}
