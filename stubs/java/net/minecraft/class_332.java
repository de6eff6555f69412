/* Stand-in of Minecraft 1.21.1 (client.gui.DrawContext) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * client.gui.DrawContext. Nothing reaches a screen: every draw is RECORDED, in order, as an Op
 * (text with position, colour and shadow; fills and gradients; textures; items; tooltips; scissor
 * changes; meshes drawn through the Tessellator while this context is the active one). Positions
 * are in scaled screen pixels after the matrix stack's transform. recorded() and dump() read it.
 */
public class class_332 {
    /** One recorded draw: kind, rectangle, colours (ARGB; color2 is a gradient's end) and text or id. */
    public record Op(String kind, float x, float y, float w, float h, int color, int color2, String text) {
        @Override
        public String toString() {
            StringBuilder b = new StringBuilder(kind);
            b.append(String.format(" @%.1f,%.1f", x, y));
            if (w != 0 || h != 0) b.append(String.format(" %.1fx%.1f", w, h));
            if (color != 0) b.append(String.format(" #%08X", color));
            if (color2 != 0 && color2 != color) b.append(String.format("->#%08X", color2));
            if (text != null && !text.isEmpty()) b.append(" \"").append(text).append('"');
            return b.toString();
        }
    }

    private static class_332 active;

    private final class_310 client;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers;
    private final List<Op> ops = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client, class_4597.class_4598 vertexConsumers) {
        this.client = client;
        this.vertexConsumers = vertexConsumers;
        vertexConsumers.owner = this;
        active = this;
    }

    /** A context with its own vertex consumers, recording everything drawn into it. */
    public class_332(class_310 client) {
        this(client, new class_4597.class_4598());
    }

    /** The context that meshes drawn outside a DrawContext call (Tessellator, RenderSystem) go to. */
    public static class_332 active() {
        return active;
    }

    /** Makes this the context that Tessellator meshes and layer draws are recorded into. */
    public void makeActive() {
        active = this;
    }

    /** Everything drawn so far, in order. */
    public List<Op> recorded() {
        return Collections.unmodifiableList(ops);
    }

    /** The texts drawn so far, in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Op op : ops) if (op.kind().equals("text")) out.add(op.text());
        return out;
    }

    /** One line per recorded draw. */
    public String dump() {
        StringBuilder b = new StringBuilder();
        for (Op op : ops) b.append(op).append('\n');
        return b.toString();
    }

    public void record(Op op) {
        ops.add(op);
    }

    /** Records into the active context, if a frame is being drawn. */
    public static void recordActive(Op op) {
        if (active != null) active.record(op);
    }

    private float[] rect(float x1, float y1, float x2, float y2) {
        Matrix4f m = matrices.method_23760().method_23761();
        Vector3f a = m.transformPosition(x1, y1, 0, new Vector3f());
        Vector3f b = m.transformPosition(x2, y2, 0, new Vector3f());
        return new float[] {Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y)};
    }

    private void add(String kind, float x1, float y1, float x2, float y2, int c1, int c2, String text) {
        float[] r = rect(x1, y1, x2, y2);
        ops.add(new Op(kind, r[0], r[1], r[2], r[3], c1, c2, text));
    }

    // drawTexture(id, x, y, u, v, width, height, textureWidth, textureHeight)
    public void method_25290(class_2960 id, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        method_25293(id, x, y, w, h, u, v, w, h, texW, texH);
    }

    // drawTexture(id, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight)
    public void method_25293(class_2960 id, int x, int y, int w, int h, float u, float v, int regionW, int regionH,
            int texW, int texH) {
        float[] c = RenderSystem.getShaderColor();
        int tint = argb(c[3], c[0], c[1], c[2]);
        add("texture", x, y, x + w, y + h, tint == -1 ? 0 : tint, 0,
                id + String.format(" uv=%.0f,%.0f %dx%d of %dx%d", u, v, regionW, regionH, texW, texH));
    }

    private static int argb(float a, float r, float g, float b) {
        return ((int) (a * 255) & 0xFF) << 24 | ((int) (r * 255) & 0xFF) << 16 | ((int) (g * 255) & 0xFF) << 8
                | ((int) (b * 255) & 0xFF);
    }

    // fill
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, color, null);
    }

    // fillGradient: colorStart at the top, colorEnd at the bottom
    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        add("gradient", x1, y1, x2, y2, colorStart, colorEnd, null);
    }

    // enableScissor
    public void method_44379(int x1, int y1, int x2, int y2) {
        float[] r = rect(x1, y1, x2, y2);
        int[] s = {(int) r[0], (int) r[1], (int) (r[0] + r[2]), (int) (r[1] + r[3])};
        int[] outer = scissors.peekLast();
        if (outer != null) {
            s = new int[] {Math.max(s[0], outer[0]), Math.max(s[1], outer[1]), Math.min(s[2], outer[2]),
                    Math.min(s[3], outer[3])};
        }
        scissors.addLast(s);
        ops.add(new Op("scissor", s[0], s[1], Math.max(0, s[2] - s[0]), Math.max(0, s[3] - s[1]), 0, 0, null));
    }

    // disableScissor
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.removeLast();
        int[] s = scissors.peekLast();
        if (s == null) ops.add(new Op("scissor_off", 0, 0, 0, 0, 0, 0, null));
        else ops.add(new Op("scissor", s[0], s[1], s[2] - s[0], s[3] - s[1], 0, 0, null));
    }

    /** The scissor rectangle in force ({x1, y1, x2, y2}), or null. */
    public int[] scissor() {
        return scissors.peekLast();
    }

    // getScaledWindowWidth
    public int method_51421() {
        return client.method_22683().method_4486();
    }

    // getScaledWindowHeight
    public int method_51443() {
        return client.method_22683().method_4502();
    }

    // setShaderColor
    public void method_51422(float r, float g, float b, float a) {
        method_51452();
        RenderSystem.setShaderColor(r, g, b, a);
    }

    private static String itemText(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id + (stack.method_7947() != 1 ? " x" + stack.method_7947() : "");
    }

    // drawItem
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        add("item", x, y, x + 16, y + 16, 0, 0, itemText(stack));
    }

    // drawItemInSlot: the count (when not 1) and a durability bar for a damaged item
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        if (stack == null || stack.method_7960()) return;
        matrices.method_22903();
        if (stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            matrices.method_46416(0, 0, 200);
            method_51433(textRenderer, count, x + 19 - 2 - textRenderer.method_1727(count), y + 6 + 3, 0xFFFFFF, true);
        }
        if (stack.method_7963() && stack.method_7919() > 0 && stack.method_7936() > 0) {
            float left = Math.max(0f, (stack.method_7936() - stack.method_7919()) / (float) stack.method_7936());
            int bx = x + 2, by = y + 13;
            method_25294(bx, by, bx + 13, by + 2, 0xFF000000);
            method_25294(bx, by, bx + Math.round(13 * left), by + 1,
                    0xFF000000 | (java.awt.Color.HSBtoRGB(left / 3f, 1f, 1f) & 0xFFFFFF));
        }
        matrices.method_22909();
    }

    // drawTooltip
    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        int w = textRenderer.method_27525(text);
        add("tooltip", x + 12, y - 12, x + 12 + w, y - 12 + 8, 0, 0, text.getString());
    }

    // drawItemTooltip
    public void method_51446(class_327 textRenderer, class_1799 stack, int x, int y) {
        class_2561 name = stack.method_7964();
        int w = textRenderer.method_27525(name);
        add("tooltip", x + 12, y - 12, x + 12 + w, y - 12 + 8, 0, 0, name.getString() + " [" + itemText(stack) + "]");
    }

    // drawText: returns the x where the text ends
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        int end = textRenderer.method_30882(text, x, y, color, shadow, matrices.method_23760().method_23761(),
                vertexConsumers, class_327.class_6415.field_33993, 0, 0xF000F0);
        return end;
    }

    // drawText(String)
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        return method_51439(textRenderer, class_2561.method_43470(text), x, y, color, shadow);
    }

    // getMatrices
    public class_4587 method_51448() {
        return matrices;
    }

    // getVertexConsumers
    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    // draw: flushes what the vertex consumers hold
    public void method_51452() {
        vertexConsumers.method_22993();
    }
}
