/*
 * Hooks the server play handler's packet methods to feed movement, swing, attack, break and place
 * events to the anti-cheat checks. Vanilla runs each handler once on the network thread and again
 * on the server thread, so daltevel$main tells the two passes apart. Network-thread hooks only
 * record arrivals or clicks, while server-thread hooks run the checks. The break and place hooks
 * cancel the packet when a check returns false.
 */
package com.daltevel.mixin;

import com.daltevel.server.anticheat.AntiCheat;
import com.daltevel.server.anticheat.MoveCheck;
import com.daltevel.server.anticheat.PvpCheck;

import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_243;
import net.minecraft.class_2824;
import net.minecraft.class_2828;
import net.minecraft.class_2846;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gelen oyuncu paketlerini hile denetimlerine bağlayan kanca. Paketler hem ağ thread'inde
 * hem sunucu thread'inde geçtiği için her kanca hangi thread'de olduğuna bakar.
 */
@Mixin(class_3244.class)
public abstract class AntiCheatNetMixin {

    @Shadow public class_3222 field_14140;

    /**
     * True only on the server's own thread with both player and server present; a null player
     * counts as not main.
     */
    private boolean daltevel$main() {
        return field_14140 != null && field_14140.method_5682() != null && field_14140.method_5682().method_18854();
    }

    @Inject(method = "method_12063", at = @At("HEAD"))
    private void daltevel$moveIn(class_2828 packet, CallbackInfo ci) {
        // Network-thread pass: records that a move packet arrived. Errors are swallowed so the
        // check never stops packet handling.
        if (field_14140 != null && !daltevel$main()) { try { MoveCheck.arrived(field_14140); } catch (RuntimeException ignored) {} return; }
    }

    @Inject(method = "method_12063", at = @At("TAIL"))
    private void daltevel$moved(class_2828 packet, CallbackInfo ci) {
        // Runs after vanilla has applied the move, so the checks see the updated player.
        if (!daltevel$main()) return;
        MoveCheck.moved(field_14140, packet.method_12273());
        // The last argument reads a value from the packet, falling back to the player's current
        // value.
        PvpCheck.moved(field_14140, packet.method_12273(), packet.method_36172(), packet.method_12270(field_14140.method_36455()));
    }

    @Inject(method = "method_12052", at = @At("HEAD"))
    private void daltevel$swing(class_2879 packet, CallbackInfo ci) {
        if (daltevel$main()) AntiCheat.swing(field_14140);
    }

    /**
     * Only the network pass counts. In the visitor, the no-argument callback (the attack, per the
     * comment) calls PvpCheck.click, and the two hand callbacks ignore interactions.
     */
    @Inject(method = "method_12062", at = @At("HEAD"))
    private void daltevel$hitIn(class_2824 packet, CallbackInfo ci) {
        // Saldırı tıklamaları ağ thread'inde sayılır
        if (field_14140 != null && !daltevel$main()) { try { packet.method_34209(new class_2824.class_5908() { public void method_34219(class_1268 hand) {} public void method_34220(class_1268 hand, class_243 pos) {} public void method_34218() { PvpCheck.click(AntiCheatNetMixin.this.field_14140); } }); } catch (RuntimeException ignored) {} return; }
    }

    @Inject(method = "method_12066", at = @At("HEAD"), cancellable = true)
    private void daltevel$break(class_2846 packet, CallbackInfo ci) {
        if (!daltevel$main()) return;
        // The boolean says whether the action equals one specific action type; a false result from
        // blockAction drops the packet before vanilla handles it.
        if (!AntiCheat.blockAction(field_14140, packet.method_12363() == class_2846.class_2847.field_12968)) ci.cancel();
    }

    @Inject(method = "method_12046", at = @At("HEAD"), cancellable = true)
    private void daltevel$place(class_2885 packet, CallbackInfo ci) {
        if (!daltevel$main()) return;
        // Tells the check whether the item in the packet's hand is a class_1747; a false result
        // cancels the use.
        if (!AntiCheat.place(field_14140, field_14140.method_5998(packet.method_12546()).method_7909() instanceof class_1747)) ci.cancel();
    }
}
