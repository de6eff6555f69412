/*
 * Adds two server-only hooks on class_3609. The first cancels method_15778 at any position that
 * Tsunami.isFlood or Volcano.isLava reports. The second cancels method_15745 when fluid would
 * enter a claim from outside it. Both skip worlds with field_9236 set, and a null from Claims.at
 * is treated as no claim.
 */
package com.daltevel.mixin;

import com.daltevel.server.Claims;
import com.daltevel.world.Tsunami;
import com.daltevel.world.Volcano;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3609;
import net.minecraft.class_3610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps tsunami flood water and volcano lava in place, and stops fluids
 * from flowing across claim borders.
 */
@Mixin(class_3609.class)
public abstract class TsunamiFluidMixin {

    // Tsunami flood and volcano lava tiles are skipped on the server,
    // so they don't spread further.
    @Inject(method = "method_15778", at = @At("HEAD"), cancellable = true)
    private void daltevel$frozenFlood(class_1937 world, class_2338 pos, class_3610 state, CallbackInfo ci) {
        if (!world.field_9236 && (Tsunami.isFlood(world, pos) || Volcano.isLava(world, pos))) ci.cancel();
    }

    // Claims: a claim is a closed room — fluid can't slip from a neighbouring
    // unclaimed tile (or another owner's claim) into yours. Same-owner flows fine.
    @Inject(method = "method_15745", at = @At("HEAD"), cancellable = true)
    private void daltevel$claimBorder(class_1936 worldAccess, class_2338 pos, class_2680 state,
                                    class_2350 dir,
                                    class_3610 fluidState, CallbackInfo ci) {
        // A class_1936 that is not a class_1937 cannot be checked for claims, so the original
        // method runs.
        if (!((Object) worldAccess instanceof class_1937 w) || w.field_9236) return;
        Claims.Claim to = Claims.at(w, pos);
        // Flow into a position with no claim is always allowed, even when it comes from a claimed
        // one.
        if (to == null) return;
        // The source is read at pos shifted by dir.method_10153(), the neighbour the fluid is
        // taken to come from.
        Claims.Claim from = Claims.at(w, pos.method_10093(dir.method_10153()));
        // The flow is cancelled when the source has no claim, or when it has a different id and a
        // different owner. A matching id, or two ids sharing one owner, lets the fluid through.
        if (from == null || (from.id != to.id && !from.owner.equals(to.owner))) ci.cancel();
    }
}
