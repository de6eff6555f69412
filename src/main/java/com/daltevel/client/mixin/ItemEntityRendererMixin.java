/*
 * Replaces the drop rendering of class_916 when ClientConfig items.physics is on. The HEAD hook
 * cancels the vanilla path and draws the stack itself, choosing one of three poses from the
 * entity's state. Entities that are neither on the ground nor in water tumble, with a spin driven
 * by age and a per-entity yaw. All others are drawn as several copies, either scattered around the
 * vertical axis or stacked along the local z, depending on model.method_4712(). The copy count
 * comes from copies() and is forced to 1 when the item LOD setting marks the entity as far.
 */
package com.daltevel.client.mixin;

import com.daltevel.client.config.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_804;
import net.minecraft.class_811;
import net.minecraft.class_916;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public abstract class ItemEntityRendererMixin {

    @Shadow @Final private class_918 field_4726;
    @Shadow @Final private class_5819 field_4725;

    @Inject(method = "method_3996(Lnet/minecraft/class_1542;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"), cancellable = true)
    private void daltevel$physics(class_1542 entity, float yaw, float tickDelta,
                                class_4587 ms, class_4597 vcp, int light,
                                CallbackInfo ci) {
        ClientConfig.Items cfg = ClientConfig.get().items;
        // With physics off, or with an empty stack, the method returns before ci.cancel(), so the
        // vanilla renderer still draws the entity.
        if (!cfg.physics) return;

        class_1799 stack = entity.method_6983();
        if (stack.method_7960()) return;

        ci.cancel();

        int seed = class_1792.method_7880(stack.method_7909()) + stack.method_7919();
        // The shadowed field_4725 receives this seed before any of its method_43057 draws below,
        // on every call.
        this.field_4725.method_43052(seed);
        class_1087 model = this.field_4726.method_4019(stack, entity.method_37908(), null,
                entity.method_5628());
        boolean depth = model.method_4712();
        class_804 tf = model.method_4709().method_3503(class_811.field_4318);
        float ty = tf.field_4286.y();
        float sy = tf.field_4285.y();
        float sz = tf.field_4285.z();

        // far is only true when perf.itemLod is set and the value from method_1025 exceeds 20.0 *
        // 20.0 = 400. Besides limiting copies, it also turns off the tumble pose.
        boolean far = ClientConfig.get().perf.itemLod
                && class_310.method_1551().field_1773.method_19418()
                    .method_19326().method_1025(entity.method_19538()) > (20.0 * 20.0);
        int copies = far ? 1 : copies(stack.method_7947());
        // Takes the low 16 bits of the UUID's least significant half as a fraction of 65535. For
        // example, 0x8000 = 32768 gives about 180.0 degrees, and 0xFFFF gives 360.
        float baseYaw = (entity.method_5667().getLeastSignificantBits() & 0xFFFFL) / 65535.0F * 360.0F;
        float time = entity.method_6985() + tickDelta;
        boolean ground = entity.method_24828();
        // Exactly one of ground, water and air is true, and ground takes priority over water.
        boolean water = !ground && entity.method_5799();
        boolean air = !ground && !water;

        ms.method_22903();
        if (air && cfg.tumble && !far) {
            // spin grows 22 degrees per unit of time; for example, time 10 with baseYaw 0 gives
            // 220, and the third rotation uses 0.6 of that, 132.
            float spin = time * 22.0F + baseYaw;
            ms.method_46416(0.0F, 0.15F, 0.0F);
            ms.method_22907(class_7833.field_40716.rotationDegrees(baseYaw));
            ms.method_22907(class_7833.field_40714.rotationDegrees(spin));
            ms.method_22907(class_7833.field_40718.rotationDegrees(spin * 0.6F));
            ms.method_46416(0.0F, -ty, 0.0F);
            this.field_4726.method_23179(stack, class_811.field_4318, false, ms, vcp,
                    light, class_4608.field_21444, model);
            // This branch returns early, so it closes its own level here instead of reaching the
            // method_22909 at the end.
            ms.method_22909();
            return;
        } else {
            // In water, bob oscillates between 0.04 and 0.12 around 0.08 (time 0 gives 0.08); in
            // every other case it is 0.
            float bob = water ? 0.08F + (float) Math.sin(time / 10.0F) * 0.04F : 0.0F;
            if (depth) {
                ms.method_46416(0.0F, bob - (ty - 0.5F * sy), 0.0F);
                ms.method_22907(class_7833.field_40716.rotationDegrees(baseYaw));
                for (int i = 0; i < copies; i++) {
                    ms.method_22903();
                    if (i > 0) {
                        // Copies after the first get offsets of (r * 2 - 1) * 0.6 * sy for each
                        // method_43057 draw r. For example, r = 1 with sy = 0.5 gives 0.3. Each
                        // such copy also gets a yaw of r * 40 - 20 degrees.
                        float ox = (this.field_4725.method_43057() * 2.0F - 1.0F) * 0.15F * sy * 4.0F;
                        float oz = (this.field_4725.method_43057() * 2.0F - 1.0F) * 0.15F * sy * 4.0F;
                        ms.method_46416(ox, 0.0F, oz);
                        ms.method_22907(class_7833.field_40716.rotationDegrees(this.field_4725.method_43057() * 40.0F - 20.0F));
                    }
                    this.field_4726.method_23179(stack, class_811.field_4318, false, ms, vcp,
                            light, class_4608.field_21444, model);
                    ms.method_22909();
                }
            } else {
                // thick is sz / 16. With sz = 1 it is 0.0625, and copy i is moved thick * i * 1.05
                // along z, so copy 2 sits at 0.13125.
                float thick = sz / 16.0F;
                ms.method_46416(0.0F, bob + thick * 0.5F + 0.005F, 0.0F);
                ms.method_22907(class_7833.field_40716.rotationDegrees(baseYaw));
                ms.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
                for (int i = 0; i < copies; i++) {
                    ms.method_22903();
                    if (i > 0) {
                        float ox = (this.field_4725.method_43057() * 2.0F - 1.0F) * 0.12F;
                        float oy = (this.field_4725.method_43057() * 2.0F - 1.0F) * 0.12F;
                        ms.method_46416(ox, oy, thick * i * 1.05F);
                        ms.method_22907(class_7833.field_40718.rotationDegrees(this.field_4725.method_43057() * 50.0F - 25.0F));
                    }
                    ms.method_46416(0.0F, -ty, 0.0F);
                    this.field_4726.method_23179(stack, class_811.field_4318, false, ms, vcp,
                            light, class_4608.field_21444, model);
                    ms.method_22909();
                }
            }
        }
        // Closes the method_22903 from the start of the method for both non-tumble branches.
        ms.method_22909();
    }

    /**
     * Maps the stack count to a number of copies: above 48 gives 5, 33 to 48 gives 4, 17 to 32
     * gives 3, 2 to 16 gives 2, and 1 or less (including 0) gives 1. A stack of 64 gives 5.
     */
    private static int copies(int count) {
        if (count > 48) return 5;
        if (count > 32) return 4;
        if (count > 16) return 3;
        return count > 1 ? 2 : 1;
    }
}
