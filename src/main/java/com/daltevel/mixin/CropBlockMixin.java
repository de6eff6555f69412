/*
 * Scales crop random ticks by SeasonState.cropGrowth(). When the factor is below 1, the HEAD hook
 * may cancel a tick; when it is above 1, the TAIL hook may add an extra age step after vanilla's
 * tick. At exactly 1 neither hook does anything.
 */
package com.daltevel.mixin;

import com.daltevel.world.SeasonState;

import net.minecraft.class_1944;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Mevsim: büyüme çarpanı 1'in altındaysa rastgele tikler atlanır, üstündeyse ekin
 *  fazladan bir yaş büyüyebilir. */
@Mixin(class_2302.class)
public abstract class CropBlockMixin {

    @Inject(method = "method_9514", at = @At("HEAD"), cancellable = true)
    private void daltevel$seasonSlow(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        float g = SeasonState.cropGrowth();
        if (g >= 1f) return;
        // A light level of 10 or more, of the one light type read at pos, keeps the normal rate.
        if (world.method_8314(class_1944.field_9282, pos) >= 10) return;   // yeterince ışıklı yerde yavaşlama yok
        // The random float lies in [0,1), and the tick is cancelled when it exceeds g; with g =
        // 0.6, about 40% of ticks are skipped.
        if (random.method_43057() > g) ci.cancel();
    }

    @Inject(method = "method_9514", at = @At("TAIL"))
    private void daltevel$seasonBoost(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
        float g = SeasonState.cropGrowth();
        if (g <= 1f) return;
        // Extra growth happens with probability g-1, for example 30% at g = 1.3.
        if (random.method_43057() > g - 1f) return;
        class_2302 self = (class_2302) (Object) this;
        // Read again after vanilla's tick, which may already have aged or replaced the block.
        class_2680 now = world.method_8320(pos);
        // The block must still be this crop, and the light level at pos must be at least 9.
        if (!now.method_27852(self) || world.method_22335(pos, 0) < 9) return;
        int age = self.method_9829(now);
        // Age never goes past the maximum; flag 2 sends the change to clients without neighbour
        // updates.
        if (age < self.method_9827()) world.method_8652(pos, self.method_9828(age + 1), 2);
    }
}
