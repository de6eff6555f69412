/* Stand-in of Minecraft 1.21.1 (world.CollisionView) for running Daltevel here. */
package net.minecraft;

/** world.CollisionView: whether boxes are free of solid blocks; the world border. */
public interface class_1941 extends class_1922 {
    class_2784 method_8621(); // getWorldBorder

    /** Whether no block with a collision box intersects box (entity is the one asking, may be null). */
    default boolean method_8587(class_1297 entity, class_238 box) { // isSpaceEmpty
        int x0 = class_3532.method_15357(box.field_1323), x1 = class_3532.method_15357(box.field_1320 - 1.0E-7);
        int y0 = class_3532.method_15357(box.field_1322), y1 = class_3532.method_15357(box.field_1325 - 1.0E-7);
        int z0 = class_3532.method_15357(box.field_1321), z1 = class_3532.method_15357(box.field_1324 - 1.0E-7);
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++)
                    if (!isOutOfHeightLimit(y) && method_8320(new class_2338(x, y, z)).blocksMovement()) return false;
        return true;
    }
}
