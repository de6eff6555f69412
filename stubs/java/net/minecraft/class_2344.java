/* Stand-in of Minecraft 1.21.1 (block.FarmlandBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/**
 * block.FarmlandBlock: tilled ground with a moisture of 0..7 (7 near water). Dry farmland with no
 * crop, or farmland a heavy enough entity lands on, turns back to dirt through method_10125.
 */
public class class_2344 extends class_2248 {
    public static final class_2758 MOISTURE = class_2741.MOISTURE;

    public class_2344(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(MOISTURE); }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2680 above = world.method_8320(pos.method_10084());
        return !above.method_26212(world, pos.method_10084());
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return canPlaceAt(method_9564(), ctx.method_8045(), ctx.method_8037()) ? method_9564() : class_2246.field_10566.method_9564();
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        // The farmland becomes dirt at once here. Minecraft instead schedules a block tick when
        // the block above changes and makes the change on that tick.
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) method_10125(null, state, world, pos);
    }

    @Override public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // randomTick
        int moisture = state.method_11654(MOISTURE);
        if (isWaterNearby(world, pos) || (world.method_8419() && world.method_8311(pos.method_10084()))) {
            if (moisture < 7) world.method_8652(pos, state.method_11657(MOISTURE, 7), 2);
        } else if (moisture > 0) {
            world.method_8652(pos, state.method_11657(MOISTURE, moisture - 1), 2);
        } else if (!(world.method_8320(pos.method_10084()).method_26204() instanceof class_2302)) {
            method_10125(null, state, world, pos);
        }
    }

    private static boolean isWaterNearby(class_1937 world, class_2338 pos) {
        for (int dx = -4; dx <= 4; dx++)
            for (int dy = 0; dy <= 1; dy++)
                for (int dz = -4; dz <= 4; dz++)
                    if (world.method_8316(pos.method_10069(dx, dy, dz)).method_15767(class_3486.field_15517)) return true;
        return false;
    }

    /** Trampling: a living entity landing from high enough (and big enough) turns the farmland to dirt. */
    @Override public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) { // onLandedUpon
        if (!world.field_9236 && world.field_9229.method_43057() < fallDistance - 0.5F && entity instanceof class_1309
                && (entity instanceof class_1657 || world.method_8450().method_8355(class_1928.MOB_GRIEFING))
                && entity.method_17681() * entity.method_17681() * entity.method_17682() > 0.512F) {
            method_10125(entity, state, world, pos);
        }
        super.method_9554(world, state, pos, entity, fallDistance);
    }

    /** Turns the farmland at pos into dirt. */
    public static void method_10125(class_1297 entity, class_2680 state, class_1937 world, class_2338 pos) { // setToDirt
        // The entity argument is ignored. Unlike Minecraft, entities standing on the block are not
        // pushed up, and no block-change game event is emitted.
        world.method_8501(pos, class_2246.field_10566.method_9564());
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        return List.of(new class_1799(class_2246.field_10566));
    }
}
