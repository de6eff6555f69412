/*
 * Two tail hooks on class_758 that run after the game has set up its fog. The first pulls the fog
 * start and end closer as BlizzardFog.amount() rises. The second overwrites the fog colour and the
 * clear colour. During a blizzard it blends toward a fixed cold haze. Otherwise, when the fogMatch
 * setting is on and SkyRenderer is active, it copies the sky's horizon colour.
 */
package com.daltevel.client.mixin;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.fx.BlizzardFog;
import com.daltevel.client.sky.SkyRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public abstract class BackgroundRendererMixin {

    /** Kar fırtınasında sis mesafesini kısaltır — yalnız kamera bir şeye gömülü değilken. */
    @Inject(method = "method_3211", at = @At("TAIL"))
    private static void daltevel$blizzardFog(class_4184 camera, class_758.class_4596 type, float viewDistance, boolean thick, float tickDelta, CallbackInfo ci) {
        float amount = BlizzardFog.amount();
        // Skipped for a negligible amount, and whenever camera.method_19334() is anything other
        // than class_5636.field_27888.
        if (amount <= 0.01F || camera.method_19334() != class_5636.field_27888) {
            return;
        }
        float end = RenderSystem.getShaderFogEnd();
        // The fog type field_20945 gets a 6-block end; every other type gets 18.
        float target = type == class_758.class_4596.field_20945 ? 6.0F : 18.0F;
        // amount is passed with the current value and the target, so a stronger blizzard pulls fog
        // start toward 0 and fog end toward the near target.
        RenderSystem.setShaderFogStart(class_3532.method_16439(amount, RenderSystem.getShaderFogStart(), 0.0F));
        RenderSystem.setShaderFogEnd(class_3532.method_16439(amount, end, target));
    }

    /**
     * Sis rengini ayarlar: kar fırtınasında soğuk pusa karıştırır, aksi halde ayar açıksa
     * gökyüzünün ufuk rengini kullanır.
     */
    @Inject(method = "method_3210(Lnet/minecraft/class_4184;FLnet/minecraft/class_638;IF)V", at =
            @At("TAIL"))
    private static void daltevel$fogColor(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness, CallbackInfo ci) {
        float bz = BlizzardFog.amount();
        if (bz > 0.01F) {
            // Soğuk fırtına pusu (mavi-gri), bz oranında karışır.
            float r0 = BackgroundRendererAccessor.daltevel$getRed(), g0 = BackgroundRendererAccessor.daltevel$getGreen(), b0 = BackgroundRendererAccessor.daltevel$getBlue();
            // Linear mix toward the haze colour. Example: red 0.2 at bz 0.5 gives 0.2 + 0.58 × 0.5
            // = 0.49.
            float r = r0 + (0.78F - r0) * bz, g = g0 + (0.82F - g0) * bz, b = b0 + (0.88F - b0) * bz;
            BackgroundRendererAccessor.daltevel$setRed(r); BackgroundRendererAccessor.daltevel$setGreen(g); BackgroundRendererAccessor.daltevel$setBlue(b);
            // The clear colour must match the fog colour, or the area past the fog would show the
            // old colour.
            RenderSystem.clearColor(r, g, b, 0.0F);
            // The blizzard haze takes priority, so horizon matching is skipped during a storm.
            return;
        }

        if (!ClientConfig.get().sky.fogMatch || !SkyRenderer.active(world, camera)) {
            return;
        }

        // The packed colour's top bits are ignored; each channel is unpacked from its byte and
        // divided by 255.
        int c = SkyRenderer.horizonColor(world, tickDelta);
        float r = ((c >> 16) & 0xFF) / 255.0F;
        float g = ((c >> 8) & 0xFF) / 255.0F;
        float b = (c & 0xFF) / 255.0F;

        BackgroundRendererAccessor.daltevel$setRed(r);
        BackgroundRendererAccessor.daltevel$setGreen(g);
        BackgroundRendererAccessor.daltevel$setBlue(b);
        RenderSystem.clearColor(r, g, b, 0.0F);
    }
}
