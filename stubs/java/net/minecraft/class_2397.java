/* Stand-in of Minecraft 1.21.1 (block.LeavesBlock) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * block.LeavesBlock: leaves placed by players are persistent; others keep their distance (1..7)
 * to the nearest log through connected leaves and decay on a random tick when no log is within 6.
 * They drop nothing unless cut with shears.
 */
public class class_2397 extends class_2248 {
    public static final class_2758 DISTANCE = class_2741.DISTANCE_1_7;
    public static final class_2746 field_11200 = class_2741.PERSISTENT; // PERSISTENT
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(DISTANCE, 7).method_11657(field_11200, false).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(DISTANCE);
        properties.add(field_11200);
        properties.add(WATERLOGGED);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(field_11200, true);
    }

    @Override public boolean hasRandomTicks(class_2680 state) { return !state.method_11654(field_11200); }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        if (state.method_11654(field_11200)) return;
        int d = distanceToLog(world, pos);
        if (d > 6) {
            world.method_22352(pos, true);
        } else if (d != state.method_11654(DISTANCE)) {
            world.method_8652(pos, state.method_11657(DISTANCE, Math.max(1, d)), 4);
        }
    }

    /** Steps through connected leaves to the nearest log (LOGS tag); 7 when none is within 6. */
    public static int distanceToLog(class_1937 world, class_2338 start) {
        ArrayDeque<class_2338> queue = new ArrayDeque<>();
        ArrayDeque<Integer> depth = new ArrayDeque<>();
        Set<Long> seen = new HashSet<>();
        queue.add(start);
        depth.add(0);
        seen.add(start.method_10063());
        while (!queue.isEmpty()) {
            class_2338 p = queue.poll();
            int d = depth.poll();
            for (class_2350 dir : class_2350.values()) {
                class_2338 n = p.method_10093(dir);
                if (!seen.add(n.method_10063())) continue;
                class_2680 s = world.method_8320(n);
                if (s.method_26164(class_3481.field_15475)) return d + 1;
                if (d + 1 < 6 && s.method_26204() instanceof class_2397) {
                    queue.add(n);
                    depth.add(d + 1);
                }
            }
        }
        return 7;
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        if (tool != null && tool.method_31574(class_1802.SHEARS)) return List.of(new class_1799(method_8389()));
        if (this == class_2246.field_10503 && random.method_43048(200) == 0) return List.of(new class_1799(class_1802.field_8279));
        return List.of();
    }
}
