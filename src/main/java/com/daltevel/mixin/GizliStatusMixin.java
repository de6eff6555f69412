/*
 * Edits the players part of the server status answer: the online count drops by Gizli.count(), and
 * names that Gizli marks as hidden leave the sample list.
 */
package com.daltevel.mixin;

import com.mojang.authlib.GameProfile;
import com.daltevel.server.Gizli;

import java.util.List;

import net.minecraft.class_2926;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sunucu durum yanıtında gizli oyuncular çevrimiçi sayısından düşülür ve örnek listeden
 * çıkarılır.
 */
@Mixin(MinecraftServer.class)
public abstract class GizliStatusMixin {

    @Inject(method = "method_49386", at = @At("RETURN"), cancellable = true)
    private void daltevel$gizli(CallbackInfoReturnable<class_2926.class_2927> cir) {
        int hidden = Gizli.count();
        // With nothing hidden, the original object is kept unchanged.
        if (hidden == 0) return;
        class_2926.class_2927 status = cir.getReturnValue();
        List<GameProfile> sample = status.comp_1281().stream()
                .filter(g -> !Gizli.hiddenName(g.getName())).toList();
        // A new record is built because record fields cannot be reassigned. The count is clamped
        // at 0: 10 online with 3 hidden shows 7, and 2 online with 3 hidden shows 0.
        cir.setReturnValue(new class_2926.class_2927(status.comp_1279(),
                Math.max(0, status.comp_1280() - hidden),
                sample));
    }
}
