/*
 * Forwards every method_8413 call on class_3218 to AntiXray.blockChanged, with the world, position
 * and both states, before the original body runs.
 */
package com.daltevel.mixin;

import com.daltevel.server.AntiXray;

import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public abstract class ServerWorldRevealMixin {

    // Bir blok değiştiğinde eski ve yeni durumu AntiXray'e bildirir.
    @Inject(method = "method_8413", at = @At("HEAD"))
    private void daltevel$reveal(class_2338 pos, class_2680 oldState, class_2680 newState, int flags,
                               CallbackInfo ci) {
        // The flags argument is not passed on, and the hook cannot cancel, so the original update
        // always goes ahead.
        AntiXray.blockChanged((class_3218) (Object) this, pos, oldState, newState);
    }
}
