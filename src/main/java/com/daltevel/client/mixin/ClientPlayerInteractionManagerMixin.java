/*
 * Hooks the start of block attacking in class_636. It lets SmartTool switch the hotbar tool before
 * the hit is processed. When SmartTool reports a change, it calls the shadowed method_2911, so the
 * new selection is applied before the attack continues.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.tools.SmartTool;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public abstract class ClientPlayerInteractionManagerMixin {
    /**
     * Shadow of the client instance held by class_636, passed to SmartTool.
     */
    @Shadow
    @Final
    private class_310 field_3712;
    @Shadow
    private void method_2911() {
        throw new AssertionError();
    }

    /** Akıllı takım: bloğa vururken uygun takıma otomatik geç. */
    @Inject(method = "method_2910", at = @At("HEAD"))
    private void daltevel$smartTool(class_2338 pos, class_2350 direction, CallbackInfoReturnable<Boolean> cir) {
        if (SmartTool.onAttack(this.field_3712, pos)) {
            this.method_2911(); // seçili yuvayı eşitle
        }
    }
}
