/*
 * Screens each class_2915 in class_3248 before its handler runs. Sonar.check runs first, with the
 * connection's method_10755 value and the packet's comp_765. Then comp_765 is looked up through
 * the server's method_3760 list. Either rejection sends a message through the shadowed
 * method_14380 and cancels the handler, so the original login path never runs for that packet.
 */
package com.daltevel.mixin;

import com.daltevel.server.Sonar;

import net.minecraft.class_124;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_2915;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3248.class)
public abstract class LoginSonarMixin {

    @Shadow @Final class_2535 field_14158;
    @Shadow @Final MinecraftServer field_14162;

    @Shadow public abstract void method_14380(class_2561 message);

    @Inject(method = "method_12641", at = @At("HEAD"), cancellable = true)
    private void daltevel$sonar(class_2915 packet, CallbackInfo ci) {
        class_2561 deny = null;
        // Any exception from Sonar.check is swallowed and leaves deny null, so the login goes on
        // to the duplicate check as if Sonar had allowed it.
        try {
            deny = Sonar.check(field_14158.method_10755(), packet.comp_765());
        } catch (Exception ignored) {
        }
        if (deny != null) {
            method_14380(deny);
            ci.cancel();
            // Returning right after the cancel stops the duplicate check from sending a second
            // message.
            return;
        }

        // ÇİFTE GİRİŞ ÖNLEYİCİ: Oyuncu zaten sunucudaysa, yeni girişi iptal et
        if (field_14162 != null) {
            if (field_14162.method_3760().method_14566(packet.comp_765()) != null) {
                method_14380(class_2561.method_43470("✦ ").method_27692(class_124.field_1076)
                        .method_10852(class_2561.method_43470("Bu oyuncu zaten oyunda.").method_27692(class_124.field_1061))
                        .method_10852(class_2561.method_43470("\n\nHesap senin ve bağlantın yeni koptuysa ~30 saniye bekleyip tekrar dene.").method_27692(class_124.field_1080)));
                ci.cancel();
            }
        }
    }
}
