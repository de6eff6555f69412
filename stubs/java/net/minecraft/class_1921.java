/* Stand-in of Minecraft 1.21.1 (client.render.RenderLayer) for running Daltevel here. */
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** client.render.RenderLayer: a named set of render states; one instance per name and texture. */
public abstract class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    private final String name;
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private class_2960 texture;

    protected class_1921(String name, class_293 format, class_293.class_5596 drawMode) {
        this.name = name;
        this.format = format;
        this.drawMode = drawMode;
    }

    private static class_1921 of(String name, class_293 format) {
        // Layers here are bare named objects cached by name, with no render phases, buffer size or
        // translucency; Minecraft's layers carry setup and clear states for drawing.
        return LAYERS.computeIfAbsent(name, n -> new class_1921(n, format, class_293.class_5596.field_27382) {});
    }

    private static class_1921 of(String name, class_2960 texture, class_293 format) {
        class_1921 layer = of(name + "[" + texture + "]", format);
        layer.texture = texture;
        return layer;
    }

    /** The texture the layer binds when drawn, or null. */
    public class_2960 texture() { return texture; }

    public class_293.class_5596 getDrawMode() { return drawMode; }
    public class_293 getVertexFormat() { return format; }

    @Override
    public String toString() {
        return name;
    }

    // getText
    public static class_1921 method_23028(class_2960 texture) {
        return of("text", texture, class_290.ENTITY_FORMAT);
    }

    // getEntitySolid
    public static class_1921 method_23572(class_2960 texture) {
        return of("entity_solid", texture, class_290.ENTITY_FORMAT);
    }

    // getDebugQuads
    public static class_1921 method_49042() {
        return of("debug_quads", class_290.field_1576);
    }

    // getTextBackground
    public static class_1921 method_49045() {
        return of("text_background", class_290.field_1576);
    }
}
