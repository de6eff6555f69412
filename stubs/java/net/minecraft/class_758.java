/* Stand-in of Minecraft 1.21.1 (client.render.BackgroundRenderer) for running Daltevel here. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/**
 * client.render.BackgroundRenderer: the fog colour (render: from the sky, water or lava around the
 * camera, darkened by rain and thunder; also the clear colour) and the fog range (applyFog).
 */
public class class_758 {
    private static float field_4034; // red
    private static float field_4033; // green
    private static float field_4032; // blue

    // render(camera, tickDelta, world, viewDistance, skyDarkness)
    public static void method_3210(class_4184 camera, float tickDelta, class_638 world, int viewDistance, float skyDarkness) {
        class_5636 sub = camera.method_19334();
        if (sub == class_5636.WATER) {
            // The game takes the water colour from the biome at the camera and fades it in; this
            // stub uses a fixed colour.
            field_4034 = 0.05f; field_4033 = 0.1f; field_4032 = 0.3f;
        } else if (sub == class_5636.LAVA) {
            field_4034 = 0.6f; field_4033 = 0.1f; field_4032 = 0f;
        } else if (sub == class_5636.POWDER_SNOW) {
            field_4034 = 0.623f; field_4033 = 0.734f; field_4032 = 0.785f;
        } else {
            class_243 sky = world.method_23777(camera.method_19326(), tickDelta);
            field_4034 = (float) sky.field_1352;
            field_4033 = (float) sky.field_1351;
            field_4032 = (float) sky.field_1350;
            float rain = world.method_8430(tickDelta);
            if (rain > 0) {
                float k = 1f - rain * 0.5f;
                field_4034 *= k; field_4033 *= k; field_4032 *= k;
            }
            float thunder = world.method_8478(tickDelta);
            if (thunder > 0) {
                float k = 1f - thunder * 0.5f;
                field_4034 *= k; field_4033 *= k; field_4032 *= k;
            }
        }
        if (skyDarkness > 0) {
            float k = 1f - skyDarkness;
            field_4034 *= k; field_4033 *= k; field_4032 *= k;
        }
        RenderSystem.clearColor(field_4034, field_4033, field_4032, 0f);
    }

    // applyFog(camera, fogType, viewDistance, thickFog, tickDelta)
    public static void method_3211(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog,
            float tickDelta) {
        class_5636 sub = camera.method_19334();
        float start, end;
        if (sub == class_5636.LAVA) {
            start = 0.25f;
            end = 1f;
        } else if (sub == class_5636.POWDER_SNOW) {
            start = 0f;
            end = 2f;
        } else if (sub == class_5636.WATER) {
            // The game shortens this end by the player's underwater visibility and in some biomes;
            // this stub always uses 96.
            start = -8f;
            end = 96f;
        } else if (thickFog) {
            start = viewDistance * 0.05f;
            end = Math.min(viewDistance, 192f) * 0.5f;
        } else if (fogType == class_4596.field_20945) {
            start = 0f;
            end = viewDistance;
        } else {
            float band = Math.max(4f, Math.min(viewDistance / 10f, 64f));
            start = viewDistance - band;
            end = viewDistance;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        RenderSystem.setShaderFogColor(field_4034, field_4033, field_4032, 1f);
    }

    // clearFog
    public static void method_23792() {
        RenderSystem.setShaderFogStart(Float.MAX_VALUE);
    }

    /** client.render.BackgroundRenderer$FogType */
    public enum class_4596 {
        /** FOG_SKY */ field_20945,
        /** FOG_TERRAIN */ field_20946;
    }
}
