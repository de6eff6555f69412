/*
 * Holds two nested mixins. Title cancels method_57728 on class_442 and draws
 * DaltevelBackdrop.drawMenu in its place. Logo cancels class_8020's method_48210 and draws
 * DaltevelBackdrop.drawLogo in its place. The outer class only groups them and has a private
 * constructor.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.ui.DaltevelBackdrop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_8020;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
public final class DaltevelTitleMixins {

    private DaltevelTitleMixins() {}

    @Environment(EnvType.CLIENT)
    @Mixin(class_442.class)
    public static abstract class Title {
        @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
        private void daltevel$panorama(class_332 ctx, float delta, CallbackInfo ci) {
            // The cast through Object lets the mixin read field_22789 and field_22790 on the
            // target instance, since the mixin class itself is not typed as class_442.
            class_442 s = (class_442) (Object) this;
            DaltevelBackdrop.drawMenu(ctx, s.field_22789, s.field_22790);
            ci.cancel();
        }
    }

    @Environment(EnvType.CLIENT)
    @Mixin(class_8020.class)
    public static abstract class Logo {
        @Inject(method = "method_48210(Lnet/minecraft/class_332;IFI)V", at = @At("HEAD"), cancellable = true)
        private void daltevel$logo(class_332 ctx, int screenWidth, float alpha, int y, CallbackInfo ci) {
            // The hook receives alpha before y, but drawLogo takes y before alpha, so the order is
            // swapped here.
            DaltevelBackdrop.drawLogo(ctx, screenWidth, y, alpha);
            ci.cancel();
        }
    }
}
