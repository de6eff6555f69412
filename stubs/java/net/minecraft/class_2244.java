/* Stand-in of Minecraft 1.21.1 (block.BedBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * block.BedBlock: two parts, the foot where it was placed and the head one block in the placer's
 * facing. Using it on the server sets the player's spawn point to the bed.
 */
public class class_2244 extends class_2383 {
    /** block.enums.BedPart */
    public enum Part implements class_3542 {
        HEAD("head"), FOOT("foot");
        private final String name;
        Part(String name) { this.name = name; }
        @Override public String method_15434() { return name; }
    }

    public static final class_2754<Part> PART = class_2754.of("part", Part.class);
    public static final class_2746 OCCUPIED = class_2741.OCCUPIED;

    public class_2244(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(PART, Part.FOOT).method_11657(OCCUPIED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        super.appendProperties(properties);
        properties.add(PART);
        properties.add(OCCUPIED);
    }

    /** The direction from this part to the other part. */
    public static class_2350 method_24163(class_2680 state) { // getOppositePartDirection
        class_2350 facing = state.method_11654(field_11177);
        return state.method_11654(PART) == Part.FOOT ? facing : facing.method_10153();
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2350 facing = ctx.getHorizontalPlayerFacing();
        class_2338 head = ctx.method_8037().method_10093(facing);
        if (!ctx.method_8045().method_8320(head).method_45474()) return null;
        return method_9564().method_11657(field_11177, facing);
    }

    @Override public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        if (state.method_11654(PART) == Part.FOOT)
            world.method_8652(pos.method_10093(state.method_11654(field_11177)), state.method_11657(PART, Part.HEAD), 3);
    }

    @Override public class_2680 onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        class_2338 other = pos.method_10093(method_24163(state));
        class_2680 os = world.method_8320(other);
        if (os.method_27852(this) && os.method_11654(PART) != state.method_11654(PART))
            world.method_8652(other, class_2246.field_10124.method_9564(), 35);
        return state;
    }

    /** A part whose other part is gone goes too. */
    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (world.field_9236) return;
        class_2338 other = pos.method_10093(method_24163(state));
        if (!sourcePos.equals(other)) return;
        class_2680 os = world.method_8320(other);
        if (!os.method_27852(this) || os.method_11654(PART) == state.method_11654(PART))
            world.method_8652(pos, class_2246.field_10124.method_9564(), 35);
    }

    /**
     * This stub only sets the spawn point and sends the message. Minecraft tries to make the
     * player sleep, refuses in the daytime or with monsters near, and makes beds explode in
     * dimensions where they don't work.
     */
    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (world.field_9236) return class_1269.field_5812;
        class_2338 head = state.method_11654(PART) == Part.HEAD ? pos : pos.method_10093(state.method_11654(field_11177));
        if (player instanceof class_3222 sp) {
            sp.method_26284(world.method_27983(), head, player.method_36454(), false, true);
            sp.method_7353(class_2561.method_43471("block.minecraft.set_spawn"), false);
        }
        return class_1269.field_5812;
    }

    /**
     * A free spot next to the bed (either part) where an entity can stand: solid ground below and
     * two passable blocks; the bed top itself is the last resort.
     */
    public static Optional<class_243> method_9484(class_1299<?> type, class_1941 world, class_2338 pos, class_2350 bedDirection, float spawnAngle) { // findWakeUpPosition
        // type and spawnAngle are ignored here: the spots beside each part are tried in a fixed
        // north, south, west, east order. Minecraft orders its candidate spots by the bed's facing
        // and the spawn angle, and checks them against the entity type's size.
        class_2338 other = pos.method_10093(bedDirection.method_10153());
        for (class_2338 base : new class_2338[]{pos, other}) {
            for (int dy = 0; dy <= 1; dy++) {
                for (class_2350 d : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034}) {
                    class_2338 c = base.method_10093(d).method_10086(dy);
                    if (canStand(world, c)) return Optional.of(new class_243(c.method_10263() + 0.5, c.method_10264(), c.method_10260() + 0.5));
                }
            }
        }
        class_2338 up = pos.method_10084();
        if (!world.method_8320(up).blocksMovement() && !world.method_8320(up.method_10084()).blocksMovement())
            return Optional.of(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5625, pos.method_10260() + 0.5));
        return Optional.empty();
    }

    private static boolean canStand(class_1941 world, class_2338 c) {
        class_2680 below = world.method_8320(c.method_10074());
        return (below.method_26206(world, c.method_10074(), class_2350.field_11036))
                && !world.method_8320(c).blocksMovement() && !world.method_8320(c.method_10084()).blocksMovement()
                && world.method_8316(c).method_15769();
    }
}
