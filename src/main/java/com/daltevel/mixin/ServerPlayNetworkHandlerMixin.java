/*
 * Cancels five class_3244 packet handlers at their start whenever the shadowed field_14140 player
 * fails ServerGuard.authed. A cancelled call returns before the original body, so the packet has
 * no effect on the server. All five share one daltevel$blocked check, so changing the rule there
 * changes it for every hook.
 */
package com.daltevel.mixin;

import com.daltevel.server.ServerGuard;

import net.minecraft.class_2813;
import net.minecraft.class_2846;
import net.minecraft.class_2873;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7472;
import net.minecraft.class_9449;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {

    @Shadow public class_3222 field_14140;

    // Doğrulanmamış oturumun paketleri sunucuda işlenmez:
    // komut, blok eylemi, envanter tıklaması, yaratıcı envanter.
    private boolean daltevel$blocked() {
        // A null field_14140 is not blocked, so packets handled before the player is set run
        // normally. Each call asks ServerGuard.authed again, so the result always follows the
        // current auth state.
        return field_14140 != null && !ServerGuard.authed(field_14140);
    }

    @Inject(method = "method_43667", at = @At("HEAD"), cancellable = true)
    private void daltevel$cmd(class_7472 packet, CallbackInfo ci) {
        // class_7472 and class_9449 are hooked separately; leaving either out would let that
        // packet type through for a player who has not authed.
        if (daltevel$blocked()) ci.cancel();
    }

    @Inject(method = "method_58580", at = @At("HEAD"), cancellable = true)
    private void daltevel$cmdSigned(class_9449 packet, CallbackInfo ci) {
        if (daltevel$blocked()) ci.cancel();
    }

    @Inject(method = "method_12066", at = @At("HEAD"), cancellable = true)
    private void daltevel$action(class_2846 packet, CallbackInfo ci) {
        if (daltevel$blocked()) ci.cancel();
    }

    @Inject(method = "method_12076", at = @At("HEAD"), cancellable = true)
    private void daltevel$click(class_2813 packet, CallbackInfo ci) {
        if (daltevel$blocked()) ci.cancel();
    }

    @Inject(method = "method_12070", at = @At("HEAD"), cancellable = true)
    private void daltevel$creative(class_2873 packet, CallbackInfo ci) {
        if (daltevel$blocked()) ci.cancel();
    }
}
