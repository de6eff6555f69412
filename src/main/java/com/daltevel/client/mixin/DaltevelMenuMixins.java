/*
 * Replaces two background draws on every class_437. The hooks cancel method_57728 and method_52752
 * at entry and draw DaltevelBackdrop instead, passing the screen's shadowed field_22789 and
 * field_22790. The cancel is what keeps the replaced method's own drawing from running after the
 * backdrop.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.ui.DaltevelBackdrop;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public abstract class DaltevelMenuMixins {

    @Shadow public int field_22789;
    @Shadow public int field_22790;

    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void daltevel$panorama(class_332 ctx, float delta, CallbackInfo ci) {
        DaltevelBackdrop.drawMenu(ctx, this.field_22789, this.field_22790);
        ci.cancel();
    }

    @Inject(method = "method_52752", at = @At("HEAD"), cancellable = true)
    private void daltevel$inGame(class_332 ctx, CallbackInfo ci) {
        DaltevelBackdrop.drawInGame(ctx, this.field_22789, this.field_22790);
        ci.cancel();
    }
}
