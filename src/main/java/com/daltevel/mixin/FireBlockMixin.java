/*
 * Hooks fire spreading and fire's scheduled tick. Inside claims, spreading is cancelled on the
 * server, and fire not standing on a block in the dimension's infiniburn tag is removed at its
 * next tick.
 */
package com.daltevel.mixin;

import com.daltevel.server.Claims;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2358;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sahiplenilmiş alanlarda ateş yayılmaz; sonsuz yanan bir bloğun üstünde olmayan ateş
 * söndürülür.
 */
@Mixin(class_2358.class)
public abstract class FireBlockMixin {
    @Inject(method = "method_10196", at = @At("HEAD"), cancellable = true)
    private void daltevel$protectClaims(class_1937 world, class_2338 pos, int spreadFactor, class_5819 random,
                                      int currentAge, CallbackInfo ci) {
        // Client-side calls are skipped; the claim test uses the target position.
        if (!world.field_9236 && Claims.claimed(world, pos)) {
            ci.cancel();
        }
    }

    /** Alan içindeki ateşi, altındaki blok sonsuz yanan türden değilse söndürür. */
    @Inject(method = "method_9588", at = @At("HEAD"), cancellable = true)
    private void daltevel$extinguishInClaims(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        if (!Claims.claimed(world, pos)) return;
        // Fire on a block in the dimension's infiniburn tag keeps burning even inside a claim.
        if (world.method_8320(pos.method_10074()).method_26164(world.method_8597().comp_654())) return;
        // Removes the fire; the tick is then cancelled so vanilla does not act on a block that is
        // gone.
        world.method_8650(pos, false);
        ci.cancel();
    }
}
