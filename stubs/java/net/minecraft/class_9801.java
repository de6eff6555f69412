/* Stand-in of Minecraft 1.21.1 (client.render.BuiltBuffer) for running Daltevel here. */
package net.minecraft;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

/** client.render.BuiltBuffer: the finished vertices of one BufferBuilder, until closed. */
public class class_9801 implements java.lang.AutoCloseable {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final float[][] positions;
    private final int[] colors;
    private boolean closed;

    /**
     * Keeps only vertex positions and colours, unlike Minecraft's BuiltBuffer, which holds the
     * vertex data as bytes in native memory.
     */
    class_9801(class_293.class_5596 mode, class_293 format, List<float[]> positions, List<Integer> colors) {
        this.mode = mode;
        this.format = format;
        this.positions = positions.toArray(new float[0][]);
        this.colors = colors.stream().mapToInt(Integer::intValue).toArray();
    }

    public class_293.class_5596 mode() { return mode; }
    public class_293 format() { return format; }
    public int vertexCount() { return positions.length; }
    public boolean isClosed() { return closed; }

    /** The draw as a recorded op: kind "mesh", the x/y bounds of the vertices, first and last colour. */
    public class_332.Op toOp(String what) {
        if (closed) throw new IllegalStateException("Buffer already closed");
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] p : positions) {
            minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]);
        }
        String text = mode.label() + " " + positions.length + " vertices, " + mode.primitives(positions.length)
                + " primitives, " + format + " " + RenderSystem.describeState()
                + (format.hasTexture() && RenderSystem.shaderTexture(0) != null ? " tex=" + RenderSystem.shaderTexture(0) : "")
                + (what == null ? "" : " " + what);
        int first = colors.length > 0 && format.hasColor() ? colors[0] : 0;
        int last = colors.length > 0 && format.hasColor() ? colors[colors.length - 1] : 0;
        return new class_332.Op("mesh", minX, minY, maxX - minX, maxY - minY, first, last, text);
    }

    @Override
    public void close() {
        // Only sets the flag, unlike Minecraft, which frees the buffer's native memory here.
        closed = true;
    }
}
