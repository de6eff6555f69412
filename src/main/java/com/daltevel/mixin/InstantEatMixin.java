/*
 * Caps the int returned by method_7935 on class_1799 at 2, but only while CommonConfig's
 * instantEat flag is on and method_57826 reports class_9334.field_50075 on the instance.
 */
package com.daltevel.mixin;

import com.daltevel.config.CommonConfig;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class InstantEatMixin {

    @Inject(method = "method_7935", at = @At("RETURN"), cancellable = true)
    private void daltevel$instantEat(class_1309 user, CallbackInfoReturnable<Integer> cir) {
        if (!CommonConfig.get().instantEat) return;
        class_1799 self = (class_1799) (Object) this;
        if (!self.method_57826(class_9334.field_50075)) return;
        // The hook runs at RETURN, so it reads the original result first: 1 or 2 pass through
        // unchanged, while 32 becomes 2.
        if (cir.getReturnValueI() > 2) cir.setReturnValue(2);
    }
}
