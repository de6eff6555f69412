/*
 * Reports every packet sent to a player on the play connection to MoveCheck.outgoing before it
 * goes out.
 */
package com.daltevel.mixin;

import com.daltevel.server.anticheat.MoveCheck;

import net.minecraft.class_2596;
import net.minecraft.class_3244;
import net.minecraft.class_7648;
import net.minecraft.class_8609;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Oyuncuya giden paketleri hareket denetimine bildirir. */
@Mixin(class_8609.class)
public abstract class AntiCheatSendMixin {

    @Inject(method = "method_52391", at = @At("HEAD"))
    private void daltevel$out(class_2596<?> packet,
                            @Nullable class_7648 callbacks, CallbackInfo ci) {
        // The hook sits on the common handler, so only play handlers with a player are reported.
        if ((Object) this instanceof class_3244 h && h.field_14140 != null) {
            // Errors are swallowed so a failing check never blocks sending.
            try { MoveCheck.outgoing(h.field_14140, packet); } catch (RuntimeException ignored) {}
        }
    }
}
