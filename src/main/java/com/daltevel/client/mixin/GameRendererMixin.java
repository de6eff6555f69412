/*
 * Three hooks on class_757. The first calls LookShader.render with the value from
 * counter.method_60636() right after method_3188 returns inside method_3192. The second scales the
 * returned field of view by CameraFx.fovMul. The third lets CameraFx.shake add camera shake to the
 * matrix stack at the end of method_3198.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.fx.CameraFx;
import com.daltevel.client.fx.LookShader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /** Dünya çizildikten sonra ekran-uzayı efektini uygular. */
    @Inject(method = "method_3192(Lnet/minecraft/class_9779;Z)V", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_757;method_3188(Lnet/minecraft/class_9779;)V",
            shift = At.Shift.AFTER))
    private void daltevel$afterWorld(class_9779 counter, boolean tick, CallbackInfo ci) {
        // Runs directly after method_3188, so the effect is drawn at that point in the frame.
        LookShader.render(counter.method_60636());
    }

    /** Sinematik: görüş açısını kamera efekti çarpanıyla ölçekler. */
    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void daltevel$fov(class_4184 camera, float tickDelta, boolean changingFov, CallbackInfoReturnable<Double> cir) {
        if (!changingFov) return; // yalnız değişken FOV hesabına dokun
        double mul = CameraFx.fovMul(tickDelta);
        // A multiplier of exactly 1.0 leaves the original value alone.
        if (mul != 1.0) cir.setReturnValue(cir.getReturnValue() * mul);
    }

    /** Sinematik: kamera sallantısı. */
    @Inject(method = "method_3198", at = @At("TAIL"))
    private void daltevel$shake(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        CameraFx.shake(matrices, tickDelta);
    }
}
