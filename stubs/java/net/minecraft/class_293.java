/* Stand-in of Minecraft 1.21.1 (client.render.VertexFormat) for running Daltevel here. */
package net.minecraft;

/** client.render.VertexFormat: which attributes each vertex carries besides its position. */
public class class_293 {
    private final String name;
    private final boolean texture, color;

    class_293(String name, boolean texture, boolean color) {
        this.name = name;
        this.texture = texture;
        this.color = color;
    }

    public boolean hasTexture() { return texture; }
    public boolean hasColor() { return color; }

    @Override
    public String toString() {
        return name;
    }

    /** client.render.VertexFormat$DrawMode: how vertices are joined (the constants src uses). */
    public enum class_5596 {
        /** TRIANGLES */ field_27379(3, 3),
        /** TRIANGLE_STRIP */ field_27380(3, 1),
        /** TRIANGLE_FAN */ field_27381(3, 1),
        /** QUADS */ field_27382(4, 4);

        /** Vertices of the first primitive, and vertices each further primitive adds. */
        public final int firstVertexCount, additionalVertexCount;

        class_5596(int first, int additional) {
            this.firstVertexCount = first;
            this.additionalVertexCount = additional;
        }

        /** How many primitives (triangles or quads) this many vertices make. */
        public int primitives(int vertices) {
            if (vertices < firstVertexCount) return 0;
            return this == field_27380 || this == field_27381 ? vertices - 2 : vertices / firstVertexCount;
        }

        public String label() {
            return switch (this) {
                case field_27379 -> "TRIANGLES";
                case field_27380 -> "TRIANGLE_STRIP";
                case field_27381 -> "TRIANGLE_FAN";
                case field_27382 -> "QUADS";
            };
        }
    }
}
