/*
 * Rewrites the argument of class_310's method_1507 at entry. Any class_442 instance is replaced
 * with a newly built DaltevelTitleScreen, and every other value, null included, passes through
 * unchanged.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.screen.DaltevelTitleScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class DaltevelTitleSwapMixin {

    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 daltevel$swapTitle(class_437 screen) {
        return screen instanceof class_442 ? new DaltevelTitleScreen() : screen;
    }
}
