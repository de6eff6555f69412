/*
 * Scans every chunk column touched by the square cx ± radius, cz ± radius and replaces each block
 * of type class_2246.field_10477 with class_2246.field_10124, counting the replacements.
 */
package com.daltevel.minigame;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2818;
import net.minecraft.class_2826;
import net.minecraft.class_3218;

/** Removes snow near a point and returns how many blocks were cleared. */
public final class SnowClear {

    private SnowClear() {
    }

    /**
     * Whole chunks are scanned rather than a circle or square, so matching blocks up to the chunk
     * borders beyond radius are also cleared; a radius of 0 still covers the full chunk holding
     * (cx, cz).
     */
    public static int clear(class_3218 world, int cx, int cz, int radius) {
        int count = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The arithmetic shift floors toward negative infinity, so -1 maps to chunk -1 rather than
        // 0.
        for (int qx = (cx - radius) >> 4; qx <= (cx + radius) >> 4; qx++) {
            for (int qz = (cz - radius) >> 4; qz <= (cz + radius) >> 4; qz++) {
                // Every vertical section of each chunk column is examined.
                class_2818 chunk = world.method_8497(qx, qz);
                class_2826[] sections = chunk.method_12006();
                for (int si = 0; si < sections.length; si++) {
                    class_2826 section = sections[si];
                    if (section == null || section.method_38292()
                            || !section.method_19523(state -> state.method_27852(class_2246.field_10477))) {
                        continue; // palette says no snow here — skip the 4096-block scan
                    }
                    // The array index goes through method_31604 and the shift by 4 to give the
                    // section's lowest block Y.
                    int baseY = chunk.method_31604(si) << 4;
                    for (int y = 0; y < 16; y++) {
                        for (int z = 0; z < 16; z++) {
                            for (int x = 0; x < 16; x++) {
                                if (section.method_12254(x, y, z).method_27852(class_2246.field_10477)) {
                                    // One mutable position is reused for every hit instead of
                                    // allocating a new one each time.
                                    pos.method_10103((qx << 4) + x, baseY + y, (qz << 4) + z);
                                    world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                                    count++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The count covers every replaced block across all scanned chunks.
        return count;
    }
}
