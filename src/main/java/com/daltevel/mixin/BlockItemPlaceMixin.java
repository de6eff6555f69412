/*
 * Runs after a block item placement. For a successful server-side placement it records the
 * position in PlacedLogs, and when a server player placed the block, it also records it in
 * AdminWatch and Villages.
 */
package com.daltevel.mixin;

import com.daltevel.server.AdminWatch;
import com.daltevel.server.Villages;
import com.daltevel.tree.PlacedLogs;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Başarıyla koyulan bloklar koyulmuş kütük kaydına, oyuncu koyduysa admin izine ve köy
 * kaydına da işlenir.
 */
@Mixin(class_1747.class)
public abstract class BlockItemPlaceMixin {

    @Inject(method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;", at = @At("RETURN"))
    private void daltevel$rememberLog(class_1750 ctx, CallbackInfoReturnable<class_1269> cir) {
        // Client worlds and placements that were not accepted are skipped.
        if (ctx.method_8045().field_9236 || !cir.getReturnValue().method_23665()) return;
        // Every accepted placement is passed here, whatever the block.
        PlacedLogs.placed(ctx.method_8045(), ctx.method_8037());
        if (ctx.method_8036() instanceof class_3222 sp) {
            // The state is read back from the world after placement, so the recorders see the
            // block as it actually ended up.
            AdminWatch.placed(sp, ctx.method_8045().method_8320(ctx.method_8037()));
            Villages.record(sp, ctx.method_8037(), "koydu", ctx.method_8045().method_8320(ctx.method_8037()));
        }
    }
}
