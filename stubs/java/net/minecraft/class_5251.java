/* Stand-in of Minecraft 1.21.1 (text.TextColor) for running Daltevel here. */
package net.minecraft;

/** text.TextColor: an RGB colour, named when it is one of the Formatting colours. */
public final class class_5251 {
    private final int rgb;
    private final String name;

    private class_5251(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    public static class_5251 method_27717(int a0) { return new class_5251(a0, null); } // fromRgb

    /** fromFormatting: null for a formatting that is not a colour. */
    public static class_5251 method_27718(class_124 f) {
        return f != null && f.method_543() ? new class_5251(f.method_532(), f.method_537()) : null;
    }

    public int method_27716() { return rgb; } // getRgb
    public String method_27721() { return name != null ? name : String.format("#%06X", rgb); } // getName

    @Override public boolean equals(Object o) { return o instanceof class_5251 c && c.rgb == rgb; }
    @Override public int hashCode() { return rgb; }
    @Override public String toString() { return method_27721(); }
}
