/* Stand-in of Minecraft 1.21.1 (client.gl.VertexBuffer) for running Daltevel here. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

/** client.gl.VertexBuffer: keeps one uploaded mesh and draws (records) it as often as asked. */
public class class_291 implements AutoCloseable {
    private static class_291 bound;

    private final class_291.class_8555 usage;
    private class_332.Op mesh;
    private int uploads, drawCount;
    private boolean closed;

    public class_291(class_291.class_8555 usage) {
        this.usage = usage;
    }

    // upload: takes the built buffer's vertices and closes it
    public void method_1352(class_9801 built) {
        if (closed) throw new IllegalStateException("VertexBuffer is closed");
        try {
            mesh = built.toOp("vbo(" + usage + ")");
            uploads++;
        } finally {
            built.close();
        }
    }

    // bind
    public void method_1353() {
        bound = this;
    }

    // unbind
    public static void method_1354() {
        bound = null;
    }

    // draw(modelView, projection, program)
    public void method_34427(Matrix4f modelView, Matrix4f projection, class_5944 program) {
        if (closed || mesh == null) return;
        drawCount++;
        class_332.recordActive(new class_332.Op(mesh.kind(), mesh.x(), mesh.y(), mesh.w(), mesh.h(), mesh.color(),
                mesh.color2(), mesh.text() + " program=" + (program == null ? RenderSystem.getShader() : program)));
    }

    // isClosed
    public boolean method_43444() {
        return closed;
    }

    public int uploads() { return uploads; }
    public int draws() { return drawCount; }
    public boolean isBound() { return bound == this; }

    @Override
    public void close() {
        closed = true;
        mesh = null;
        if (bound == this) bound = null;
    }

    /** client.gl.VertexBuffer$Usage */
    public enum class_8555 {
        /** STATIC */ field_44793;
    }
}
