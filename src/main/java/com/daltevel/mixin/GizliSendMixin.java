/*
 * Replaces outgoing player list packets with the result of Gizli.filter for the receiving player,
 * before the send method uses them.
 */
package com.daltevel.mixin;

import com.daltevel.server.Gizli;

import net.minecraft.class_2596;
import net.minecraft.class_2703;
import net.minecraft.class_3244;
import net.minecraft.class_8609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Oyuncu listesi paketlerini gönderilmeden önce gizli oyunculara göre süzer; süzme hata
 * verirse paket olduğu gibi gider.
 */
@Mixin(class_8609.class)
public abstract class GizliSendMixin {

    @ModifyVariable(
            method = "method_52391(Lnet/minecraft/class_2596;Lnet/minecraft/class_7648;)V",
            at = @At("HEAD"), argsOnly = true)
    private class_2596<?> daltevel$gizli(class_2596<?> packet) {
        // Other packet types, and sends on a handler that is not the play handler, pass through
        // unchanged.
        if (!(packet instanceof class_2703 pl)
                || !((Object) this instanceof class_3244 h)) return packet;
        // Any runtime exception from the filter falls back to the original packet.
        try { return Gizli.filter(pl, h.field_14140); }
        catch (RuntimeException ignored) { return packet; }
    }
}
