/*
 * Swaps the chunk sections written into chunk data for copies from AntiXray when that is enabled.
 * The size redirect and the write hook share AntiXray.PREPARED, a thread-local, so the buffer size
 * always matches the sections actually written. The constructor's return clears it.
 */
package com.daltevel.mixin;

import com.daltevel.server.AntiXray;

import net.minecraft.class_2540;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_6603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Anti-xray: chunk verisi oluşturulurken bölümlerin gizlenmiş kopyası hazırlanır, buffer
 * boyutu ve yazılan bölümler bu kopyadan alınır.
 */
@Mixin(class_6603.class)
public abstract class ChunkDataMixin {

    /** Gizlenmiş bölümleri hazırlar ve buffer boyutunu onlara göre hesaplar. */
    @Redirect(method = "<init>(Lnet/minecraft/class_2818;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_6603;method_38589(Lnet/minecraft/class_2818;)I"))
    private int daltevel$prepare(class_2818 chunk) {
        class_2826[] secs = null;
        if (AntiXray.enabled()) {
            try { secs = AntiXray.obfuscate(chunk); }
            catch (Exception ignored) { secs = null; }
        }
        // Stored even when null, so a value left by an earlier chunk on this thread cannot leak
        // into this one.
        AntiXray.PREPARED.set(secs);
        class_2826[] use = secs != null ? secs : chunk.method_12006();
        int n = 0;
        // Size is the sum of each section's packet size over the same array the write uses; for
        // example, sections of 40 and 2000 bytes give 2040.
        for (class_2826 s : use) n += s.method_12260();
        return n;
    }

    /** Hazırlanmış bölümler varsa onları yazar, vanilya yazımını atlar. */
    @Inject(method = "method_38591", at = @At("HEAD"), cancellable = true)
    private static void daltevel$write(class_2540 buf, class_2818 chunk, CallbackInfo ci) {
        // This method is static, so the prepared sections reach it only through the thread-local.
        class_2826[] secs = AntiXray.PREPARED.get();
        if (secs == null) return;   // kapalıysa vanilya yazımı çalışır
        // Cleared before writing so each prepared array is used once.
        AntiXray.PREPARED.remove();
        for (class_2826 s : secs) s.method_12257(buf);
        // Cancelling skips vanilla writing, which would put the real sections into a buffer sized
        // for the copies.
        ci.cancel();
    }

    /** Kullanılmadan kalan hazırlık thread'de kalmasın. */
    @Inject(method = "<init>(Lnet/minecraft/class_2818;)V", at = @At("RETURN"))
    private void daltevel$clear(class_2818 chunk, CallbackInfo ci) {
        // Covers the case where the write hook was not reached or the sections were null.
        AntiXray.PREPARED.remove();
    }
}
