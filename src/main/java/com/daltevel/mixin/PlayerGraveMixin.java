/*
 * Routes class_1657's method_16078 through Graves.onDeath. Worlds with field_9236 set are left to
 * the original method.
 */
package com.daltevel.mixin;

import com.daltevel.server.Graves;

import net.minecraft.class_1657;
import net.minecraft.class_1928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerGraveMixin {

    @Shadow protected abstract void method_7293();

    @Inject(method = "method_16078", at = @At("HEAD"), cancellable = true)
    private void daltevel$grave(CallbackInfo ci) {
        class_1657 self = (class_1657) (Object) this;
        if (self.method_37908().field_9236) return;
        // When the field_19389 rule is on, Graves.onDeath runs but its result is ignored, and the
        // original method still runs afterwards.
        if (self.method_37908().method_8450().method_8355(class_1928.field_19389)) {
            Graves.onDeath(self);
            return;
        }
        // Otherwise method_7293 runs before Graves.onDeath, and a true result from onDeath cancels
        // the rest of method_16078.
        method_7293();
        if (Graves.onDeath(self)) ci.cancel();
    }
}
