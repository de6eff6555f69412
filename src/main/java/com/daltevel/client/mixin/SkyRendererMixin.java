/*
 * Draws the mod's own sky where the game draws its sky: at the head of class_761.method_3257, when
 * SkyRenderer.active accepts the world and camera, SkyRenderer.render draws the dome, stars,
 * aurora, sun and moon, shapes and shooting stars with the same matrices, tick delta and camera,
 * and the game's own sky is skipped.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.sky.SkyRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public abstract class SkyRendererMixin {
    /** Özel gökyüzü açıksa oyunun gökyüzünün yerine çizilir. */
    @Inject(method = "method_3257(Lorg/joml/Matrix4f;Lorg/joml/Matrix4f;FLnet/minecraft/class_4184;ZLjava/lang/Runnable;)V",
            at = @At("HEAD"), cancellable = true)
    private void daltevel$sky(Matrix4f posMatrix, Matrix4f proj, float td, class_4184 camera, boolean thickFog,
                              Runnable fogCallback, CallbackInfo ci) {
        if (!SkyRenderer.active(class_310.method_1551().field_1687, camera)) return;
        SkyRenderer.render(posMatrix, proj, td, camera);
        ci.cancel();
    }
}
