/* Stand-in of Minecraft 1.21.1 (client.render.BufferBuilder) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** client.render.BufferBuilder: collects vertices (position, colour, texture) for one draw. */
public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<float[]> positions = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private boolean building = true;

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    private void check() {
        if (!building) throw new IllegalStateException("Not building!");
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        check();
        positions.add(new float[] {x, y, z});
        // A vertex without a colour call gets white (-1) here, while the game's builder throws for
        // a missing colour that its format needs.
        colors.add(-1);
        return this;
    }

    private void requireVertex() {
        check();
        if (positions.isEmpty()) throw new IllegalStateException("Not currently building vertex");
    }

    @Override
    public class_4588 method_1336(int r, int g, int b, int a) {
        requireVertex();
        colors.set(colors.size() - 1, (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF));
        return this;
    }

    /**
     * These four drop their values here, unlike the game, which writes them into the vertex.
     */
    @Override public class_4588 method_22913(float u, float v) { requireVertex(); return this; }
    @Override public class_4588 method_60796(int u, int v) { requireVertex(); return this; }
    @Override public class_4588 method_22921(int u, int v) { requireVertex(); return this; }
    @Override public class_4588 method_22914(float x, float y, float z) { requireVertex(); return this; }

    public int vertexCount() {
        return positions.size();
    }

    // endNullable: null when no vertex was added
    public class_9801 method_60794() {
        check();
        building = false;
        if (positions.isEmpty()) return null;
        return new class_9801(mode, format, positions, colors);
    }

    // end
    public class_9801 method_60800() {
        class_9801 built = method_60794();
        if (built == null) throw new IllegalStateException("BufferBuilder was empty");
        return built;
    }
}
