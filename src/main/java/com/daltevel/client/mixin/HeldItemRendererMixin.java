/*
 * Wraps the hand-item render method method_3228 of class_759 with three injections. At entry it
 * calls method_22903 on the passed matrices and applies ViewModel.applySway. At every return it
 * calls method_22909. Just before each call to method_3233 it applies ViewModel.applyInspect. The
 * entry and return hooks work as a pair: each render opens one method_22903 level, and only the
 * return hook closes it.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.fx.ViewModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {

    @Inject(method = "method_3228", at = @At("HEAD"))
    private void daltevel$head(class_742 player, float tickDelta, float pitch,
                             class_1268 hand, float swing, class_1799 item, float equip,
                             class_4587 matrices, class_4597 vcp, int light,
                             CallbackInfo ci) {
        // The matching method_22909 is in daltevel$tail, so removing either side leaves the matrices
        // unbalanced for whatever renders next.
        matrices.method_22903();
        ViewModel.applySway(matrices, hand, tickDelta);
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void daltevel$tail(class_742 player, float tickDelta, float pitch,
                             class_1268 hand, float swing, class_1799 item, float equip,
                             class_4587 matrices, class_4597 vcp, int light,
                             CallbackInfo ci) {
        // A RETURN injection runs ahead of every return in method_3228, so this closes the level
        // on each exit path, not only the last one.
        matrices.method_22909();
    }

    @Inject(
            method = "method_3228",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V")
    )
    private void daltevel$item(class_742 player, float tickDelta, float pitch,
                             class_1268 hand, float swing, class_1799 item, float equip,
                             class_4587 matrices, class_4597 vcp, int light,
                             CallbackInfo ci) {
        // This runs at the method_3233 call, so it comes after the sway and after any steps
        // method_3228 takes before that call.
        ViewModel.applyInspect(matrices, hand, player);
    }
}
