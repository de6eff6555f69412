/* Stand-in of Minecraft 1.21.1 (util.shape.VoxelShape) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** util.shape.VoxelShape: a shape kept as its boxes (block-local coordinates). */
public abstract class class_265 {
    private final List<class_238> boxes;

    protected class_265() { this(List.of()); }
    protected class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    /** A shape of the given boxes (helper). */
    public static class_265 of(List<class_238> boxes) { return new class_265(boxes) {}; }

    public boolean method_1110() { return boxes.isEmpty(); } // isEmpty
    public List<class_238> method_1090() { return boxes; } // getBoundingBoxes

    /** getBoundingBox: the union of the boxes. */
    public class_238 method_1107() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        class_238 b = boxes.get(0);
        for (class_238 x : boxes) b = b.method_991(x);
        return b;
    }

    public class_265 method_1096(double x, double y, double z) { // offset
        return of(boxes.stream().map(b -> b.method_989(x, y, z)).toList());
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
