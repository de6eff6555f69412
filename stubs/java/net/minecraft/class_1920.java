/* Stand-in of Minecraft 1.21.1 (world.BlockRenderView) for running Daltevel here. */
package net.minecraft;

/**
 * world.BlockRenderView: light levels. Sky light is 15 under open sky and drops by one through
 * leaves or fluid and to 0 under an opaque block; block light comes from luminous blocks and drops
 * by one per block of distance.
 */
public interface class_1920 extends class_1922 {
    /** Sky light at pos (0..15). */
    default int getSkyLight(class_2338 pos) {
        int level = 15;
        for (int y = method_31600() - 1; y > pos.method_10264() && level > 0; y--) {
            class_2338 p = new class_2338(pos.method_10263(), y, pos.method_10260());
            class_2680 s = method_8320(p);
            if (s.method_26215()) continue;
            if (s.method_26216(this, p)) return 0;
            if (s.method_26204() instanceof class_2397 || !s.method_26227().method_15769()) level--;
        }
        return Math.max(0, level);
    }

    /** Block light at pos (0..15): by default the block's own light. */
    default int getBlockLight(class_2338 pos) { return method_8320(pos).method_26213(); }

    default boolean method_8311(class_2338 pos) { return method_8314(class_1944.field_9284, pos) >= 15; } // isSkyVisible

    default int method_8314(class_1944 type, class_2338 pos) { // getLightLevel
        return type == class_1944.field_9284 ? getSkyLight(pos) : getBlockLight(pos);
    }

    default int method_22335(class_2338 pos, int ambientDarkness) { // getBaseLightLevel
        return Math.max(getSkyLight(pos) - ambientDarkness, getBlockLight(pos));
    }
}
