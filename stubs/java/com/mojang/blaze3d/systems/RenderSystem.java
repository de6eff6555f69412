/* Stand-in of Minecraft 1.21.1 (com.mojang.blaze3d.systems.RenderSystem) for running Daltevel here. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.class_2960;
import net.minecraft.class_5944;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/**
 * The render state the game's drawing sets: blending, culling, depth, shader, shader colour and
 * textures, fog range, clear colour and the model-view and projection matrices. There is no GPU:
 * the state is kept so draws can be recorded with it and a run can read it.
 */
public final class RenderSystem {
    private RenderSystem() {}

    private static boolean blend, cull = true, depthTest = true, depthMask = true;
    private static int srcRgb = 770, dstRgb = 771, srcAlpha = 1, dstAlpha = 0;
    private static class_5944 shader;
    private static final float[] SHADER_COLOR = {1f, 1f, 1f, 1f};
    private static final class_2960[] SHADER_TEXTURES = new class_2960[12];
    private static float fogStart = 0f, fogEnd = 1024f;
    private static final float[] FOG_COLOR = {0f, 0f, 0f, 0f};
    private static final float[] CLEAR_COLOR = {0f, 0f, 0f, 0f};
    private static final Matrix4fStack MODEL_VIEW_STACK = new Matrix4fStack(16);
    private static final Matrix4f MODEL_VIEW = new Matrix4f();
    private static final Matrix4f PROJECTION = new Matrix4f();
    private static final Matrix4f SAVED_PROJECTION = new Matrix4f();
    private static final Matrix4f TEXTURE_MATRIX = new Matrix4f();
    private static class_8251 vertexSorting = class_8251.field_43360;
    private static class_8251 savedVertexSorting = class_8251.field_43360;

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean mask) { depthMask = mask; }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA,
                GlStateManager.class_4535.ONE, GlStateManager.class_4534.ZERO);
    }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcRgb = srcAlpha = src.value;
        dstRgb = dstAlpha = dst.value;
    }

    public static void blendFuncSeparate(GlStateManager.class_4535 srcRgbF, GlStateManager.class_4534 dstRgbF,
            GlStateManager.class_4535 srcAlphaF, GlStateManager.class_4534 dstAlphaF) {
        srcRgb = srcRgbF.value;
        dstRgb = dstRgbF.value;
        srcAlpha = srcAlphaF.value;
        dstAlpha = dstAlphaF.value;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program.get();
    }

    public static class_5944 getShader() { return shader; }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r; SHADER_COLOR[1] = g; SHADER_COLOR[2] = b; SHADER_COLOR[3] = a;
    }

    public static float[] getShaderColor() { return SHADER_COLOR; }

    public static void setShaderTexture(int unit, class_2960 id) {
        if (unit >= 0 && unit < SHADER_TEXTURES.length) SHADER_TEXTURES[unit] = id;
    }

    /** The texture id set for a sampler unit (the game answers a GL name; here the Identifier). */
    public static class_2960 shaderTexture(int unit) {
        return unit >= 0 && unit < SHADER_TEXTURES.length ? SHADER_TEXTURES[unit] : null;
    }

    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogStart(float v) { fogStart = v; }
    public static void setShaderFogEnd(float v) { fogEnd = v; }

    public static void setShaderFogColor(float r, float g, float b, float a) {
        FOG_COLOR[0] = r; FOG_COLOR[1] = g; FOG_COLOR[2] = b; FOG_COLOR[3] = a;
    }

    public static float[] getShaderFogColor() { return FOG_COLOR; }

    public static void clearColor(float r, float g, float b, float a) {
        CLEAR_COLOR[0] = r; CLEAR_COLOR[1] = g; CLEAR_COLOR[2] = b; CLEAR_COLOR[3] = a;
    }

    /** The colour last given to clearColor (red, green, blue, alpha). */
    public static float[] clearColorValue() { return CLEAR_COLOR; }

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW_STACK; }

    /** Copies the model-view stack's top into the model-view matrix the shaders get. */
    public static void applyModelViewMatrix() { MODEL_VIEW.set(MODEL_VIEW_STACK); }

    public static Matrix4f getModelViewMatrix() { return MODEL_VIEW; }
    public static Matrix4f getProjectionMatrix() { return PROJECTION; }

    public static void setProjectionMatrix(Matrix4f m, class_8251 sorter) {
        PROJECTION.set(m);
        vertexSorting = sorter;
    }

    public static void backupProjectionMatrix() {
        SAVED_PROJECTION.set(PROJECTION);
        savedVertexSorting = vertexSorting;
    }

    public static void restoreProjectionMatrix() {
        PROJECTION.set(SAVED_PROJECTION);
        vertexSorting = savedVertexSorting;
    }

    public static class_8251 getVertexSorting() { return vertexSorting; }

    public static void resetTextureMatrix() { TEXTURE_MATRIX.identity(); }
    public static Matrix4f getTextureMatrix() { return TEXTURE_MATRIX; }

    /** Whether each switch is on now: blend, cull, depth test, depth writes. */
    public static boolean isBlendEnabled() { return blend; }
    public static boolean isCullEnabled() { return cull; }
    public static boolean isDepthTestEnabled() { return depthTest; }
    public static boolean isDepthMaskEnabled() { return depthMask; }

    /** The blend factors now: source and destination for colour, then for alpha (GL constants). */
    public static int[] blendFactors() { return new int[] {srcRgb, dstRgb, srcAlpha, dstAlpha}; }

    /** A one-line summary of the state, for printing with a recorded draw. */
    public static String describeState() {
        return "shader=" + (shader == null ? "none" : shader.getName()) + (blend ? " blend" : "")
                + (cull ? "" : " nocull") + (depthTest ? "" : " nodepth")
                + (SHADER_COLOR[0] != 1f || SHADER_COLOR[1] != 1f || SHADER_COLOR[2] != 1f || SHADER_COLOR[3] != 1f
                        ? String.format(" tint=%.2f,%.2f,%.2f,%.2f", SHADER_COLOR[0], SHADER_COLOR[1], SHADER_COLOR[2], SHADER_COLOR[3])
                        : "");
    }
}
