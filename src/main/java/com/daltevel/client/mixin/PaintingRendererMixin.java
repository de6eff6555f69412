/*
 * Appends PaintingClient.render to the end of class_928's method_4075, so it draws after that
 * method's own rendering, with the same matrices, vertex consumer and light. The hook receives
 * tickDelta but passes on only yaw.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.tools.PaintingClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1534;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_928.class)
public abstract class PaintingRendererMixin {

    @Inject(method = "method_4075(Lnet/minecraft/class_1534;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("TAIL"))
    private void daltevel$image(class_1534 e, float yaw, float tickDelta, class_4587 ms,
                              class_4597 vcp, int light, CallbackInfo ci) {
        PaintingClient.render(e, yaw, ms, vcp, light);
    }
}
