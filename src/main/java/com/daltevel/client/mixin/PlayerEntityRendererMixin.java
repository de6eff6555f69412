/*
 * Replaces a morphed player's render with its disguise entity, and hides the player's arms while
 * morphed. The HEAD hook on method_4215 reads the morph type through the MorphHolder cast, then
 * fetches and syncs a disguise from ClientMorphs. It renders the disguise with the renderer the
 * dispatcher returns for it, and cancels the vanilla player render only when that render succeeds.
 * Both arm hooks cancel method_4220 and method_4221 under the same test: morph.hideArm is set and
 * the morph is non-null.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.morph.ClientMorphs;
import com.daltevel.client.morph.MorphFx;
import com.daltevel.morph.MorphHolder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void daltevel$renderMorph(class_742 player, float yaw, float tickDelta,
                                    class_4587 matrices, class_4597 vcp, int light,
                                    CallbackInfo ci) {
        class_1299<?> type = ((MorphHolder) player).daltevel$getMorph();
        if (type == null) return;

        class_1309 disguise = ClientMorphs.disguise(player, type);
        // A null disguise, like a null morph, leaves the normal player render in place.
        if (disguise == null) return;

        ClientMorphs.syncDisguise(player, disguise);

        class_897<? super class_1309> renderer = class_310.method_1551()
                .method_1561().method_3953(disguise);

        // A separate class_4587 is seeded from both matrices of the current entry of matrices. As
        // a result, the grow scale lands on ms and not on the caller's stack.
        class_4587 ms = new class_4587();
        ms.method_23760().method_23761().set(matrices.method_23760().method_23761());
        ms.method_23760().method_23762().set(matrices.method_23760().method_23762());
        float grow = MorphFx.growScale(player.method_5667());
        // Scaling is skipped at exactly 1.0, leaving the copied entry as it was.
        if (grow != 1.0F) ms.method_22905(grow, grow, grow);

        try {
            renderer.method_3936(disguise, yaw, tickDelta, ms, vcp, light);
        } catch (Throwable t) {
            ClientMorphs.markBroken(type);
            return;
        }
        ci.cancel();
    }

    @Inject(method = "method_4220", at = @At("HEAD"), cancellable = true)
    private void daltevel$hideRightArm(class_4587 matrices, class_4597 vcp, int light,
                                     class_742 player, CallbackInfo ci) {
        if (ClientConfig.get().morph.hideArm && ((MorphHolder) player).daltevel$getMorph() != null) {
            ci.cancel();
        }
    }

    @Inject(method = "method_4221", at = @At("HEAD"), cancellable = true)
    private void daltevel$hideLeftArm(class_4587 matrices, class_4597 vcp, int light,
                                    class_742 player, CallbackInfo ci) {
        if (ClientConfig.get().morph.hideArm && ((MorphHolder) player).daltevel$getMorph() != null) {
            ci.cancel();
        }
    }
}
