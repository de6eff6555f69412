/* Stand-in of Minecraft 1.21.1 (world.BlockView) for running Daltevel here. */
package net.minecraft;

/** world.BlockView: reads block states, fluid states and block entities; raycasts through them. */
public interface class_1922 extends class_5539 {
    class_2680 method_8320(class_2338 pos); // getBlockState
    class_2586 method_8321(class_2338 pos); // getBlockEntity

    default class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); } // getFluidState

    default int getLuminance(class_2338 pos) { return method_8320(pos).method_26213(); }

    /**
     * raycast: walks the blocks on the segment from start to end in order and returns the first
     * block (as the context's shape type sees it) or fluid (as its fluid handling sees it) the
     * segment enters, with the face it came through; a miss at the end otherwise.
     */
    default class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart(), end = context.getEnd();
        double dx = end.field_1352 - start.field_1352, dy = end.field_1351 - start.field_1351, dz = end.field_1350 - start.field_1350;
        int x = class_3532.method_15357(start.field_1352), y = class_3532.method_15357(start.field_1351), z = class_3532.method_15357(start.field_1350);
        int endX = class_3532.method_15357(end.field_1352), endY = class_3532.method_15357(end.field_1351), endZ = class_3532.method_15357(end.field_1350);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0, stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0, stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx);
        double tDeltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy);
        double tDeltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tMaxX = stepX == 0 ? Double.MAX_VALUE : tDeltaX * (stepX > 0 ? x + 1 - start.field_1352 : start.field_1352 - x);
        double tMaxY = stepY == 0 ? Double.MAX_VALUE : tDeltaY * (stepY > 0 ? y + 1 - start.field_1351 : start.field_1351 - y);
        double tMaxZ = stepZ == 0 ? Double.MAX_VALUE : tDeltaZ * (stepZ > 0 ? z + 1 - start.field_1350 : start.field_1350 - z);
        double t = 0.0;
        class_2350 side = dominantFace(dx, dy, dz);
        for (int guard = 0; guard < 4096; guard++) {
            class_2338 pos = new class_2338(x, y, z);
            if (!isOutOfHeightLimit(y) && context.hits(method_8320(pos), method_8316(pos))) {
                class_243 at = new class_243(start.field_1352 + dx * t, start.field_1351 + dy * t, start.field_1350 + dz * t);
                return new class_3965(at, side, pos, guard == 0);
            }
            if (x == endX && y == endY && z == endZ) break;
            if (tMaxX <= tMaxY && tMaxX <= tMaxZ) {
                if (tMaxX > 1.0) break;
                t = tMaxX; tMaxX += tDeltaX; x += stepX;
                side = stepX > 0 ? class_2350.field_11039 : class_2350.field_11034;
            } else if (tMaxY <= tMaxZ) {
                if (tMaxY > 1.0) break;
                t = tMaxY; tMaxY += tDeltaY; y += stepY;
                side = stepY > 0 ? class_2350.field_11033 : class_2350.field_11036;
            } else {
                if (tMaxZ > 1.0) break;
                t = tMaxZ; tMaxZ += tDeltaZ; z += stepZ;
                side = stepZ > 0 ? class_2350.field_11043 : class_2350.field_11035;
            }
        }
        return class_3965.createMissed(end, dominantFace(dx, dy, dz), class_2338.method_49638(end));
    }

    /** The face a ray moving along (dx, dy, dz) mostly enters through. */
    private static class_2350 dominantFace(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        if (ax >= ay && ax >= az) return dx > 0 ? class_2350.field_11039 : class_2350.field_11034;
        if (ay >= az) return dy > 0 ? class_2350.field_11033 : class_2350.field_11036;
        return dz > 0 ? class_2350.field_11043 : class_2350.field_11035;
    }
}
