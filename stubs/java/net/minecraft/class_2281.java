/* Stand-in of Minecraft 1.21.1 (block.ChestBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/**
 * block.ChestBlock: a chest with a 27-slot block entity. Placed beside a single chest with the
 * same facing, the two join into a double chest (one half LEFT, the other RIGHT).
 */
public class class_2281 extends class_2248 {
    public static final class_2753 field_10768 = class_2741.HORIZONTAL_FACING; // FACING
    public static final class_2754<class_2745> field_10770 = class_2741.CHEST_TYPE; // CHEST_TYPE
    public static final class_2746 WATERLOGGED = class_2741.WATERLOGGED;

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(field_10768, class_2350.field_11043)
                .method_11657(field_10770, class_2745.field_12569).method_11657(WATERLOGGED, false));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) {
        properties.add(field_10768);
        properties.add(field_10770);
        properties.add(WATERLOGGED);
    }

    @Override public boolean isFullCube(class_2680 state) { return false; }
    @Override public boolean hasBlockEntity() { return true; }
    @Override public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return new class_2595(pos, state); }

    /** The direction from this half to the other half of a double chest. */
    public static class_2350 method_9758(class_2680 state) { // getFacing
        class_2350 facing = state.method_11654(field_10768);
        return state.method_11654(field_10770) == class_2745.LEFT ? class_2383.rotateClockwise(facing) : class_2383.rotateCounterclockwise(facing);
    }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        class_2350 facing = ctx.getHorizontalPlayerFacing().method_10153();
        class_2680 s = super.getPlacementState(ctx).method_11657(field_10768, facing);
        // A sneaking player always gets a single chest here. In Minecraft, sneaking while clicking
        // the side of a single chest joins the new chest to that one.
        if (ctx.shouldCancelInteraction()) return s;
        class_1937 world = ctx.method_8045();
        class_2338 pos = ctx.method_8037();
        // A LEFT half has its partner clockwise from its facing, a RIGHT half counterclockwise.
        class_2680 cw = world.method_8320(pos.method_10093(class_2383.rotateClockwise(facing)));
        if (cw.method_27852(this) && cw.method_11654(field_10770) == class_2745.field_12569 && cw.method_11654(field_10768) == facing)
            return s.method_11657(field_10770, class_2745.LEFT);
        class_2680 ccw = world.method_8320(pos.method_10093(class_2383.rotateCounterclockwise(facing)));
        if (ccw.method_27852(this) && ccw.method_11654(field_10770) == class_2745.field_12569 && ccw.method_11654(field_10768) == facing)
            return s.method_11657(field_10770, class_2745.RIGHT);
        return s;
    }

    @Override public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState) {
        class_2745 type = state.method_11654(field_10770);
        if (type == class_2745.field_12569 || oldState.method_27852(this)) return;
        class_2338 other = pos.method_10093(method_9758(state));
        class_2680 os = world.method_8320(other);
        if (os.method_27852(this) && os.method_11654(field_10770) == class_2745.field_12569)
            world.method_8652(other, os.method_11657(field_10770, type.getOpposite()), 3);
    }

    @Override public void onStateReplaced(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState) {
        super.onStateReplaced(state, world, pos, newState);
        if (newState.method_27852(this) || state.method_11654(field_10770) == class_2745.field_12569) return;
        class_2338 other = pos.method_10093(method_9758(state));
        class_2680 os = world.method_8320(other);
        if (os.method_27852(this) && os.method_11654(field_10770) == state.method_11654(field_10770).getOpposite())
            world.method_8652(other, os.method_11657(field_10770, class_2745.field_12569), 3);
    }

    /** onUse: on the server the chest's (or double chest's) screen opens for the player. */
    @Override public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (!world.field_9236) {
            class_1263 inv = method_17458(this, state, world, pos, false);
            if (inv != null) {
                class_2624 self = (class_2624) world.method_8321(pos);
                class_2561 title = self.method_5797() != null ? self.method_5797()
                        : class_2561.method_43471(inv == self ? "container.chest" : "container.chestDouble");
                // The sync id comes from one static counter shared by every player. Minecraft
                // keeps this counter for each player separately.
                player.openHandledScreen(new class_1707(++syncIds % 100 + 1, player.method_31548(), inv, inv.method_5439() / 9), title);
            }
        }
        return class_1269.field_5812;
    }

    /** The last screen sync id given (shared with barrels). */
    static int syncIds;

    /**
     * The chest's inventory: its own block entity, or both halves joined for a double chest
     * (the RIGHT half's slots first). Null when there is no chest block entity at pos.
     */
    public static class_1263 method_17458(class_2281 block, class_2680 state, class_1937 world, class_2338 pos, boolean ignoreBlocked) { // getInventory
        // ignoreBlocked is never read, so a chest still yields its inventory and opens when
        // something is on top of it. Minecraft returns null for a chest with a solid block or a
        // sitting cat above it, unless ignoreBlocked is set.
        if (!(world.method_8321(pos) instanceof class_2595 self)) return null;
        class_2745 type = state.method_11654(field_10770);
        if (type == class_2745.field_12569) return self;
        class_2338 otherPos = pos.method_10093(method_9758(state));
        class_2680 os = world.method_8320(otherPos);
        if (!os.method_27852(block) || os.method_11654(field_10770) != type.getOpposite()
                || !(world.method_8321(otherPos) instanceof class_2595 other)) return self;
        return type == class_2745.RIGHT ? new DoubleInventory(self, other) : new DoubleInventory(other, self);
    }

    /** inventory.DoubleInventory: two inventories seen as one. */
    public static class DoubleInventory implements class_1263 {
        public final class_1263 first, second;

        public DoubleInventory(class_1263 first, class_1263 second) {
            this.first = first;
            this.second = second;
        }

        public boolean isPart(class_1263 inv) { return inv == first || inv == second; }
        @Override public int method_5439() { return first.method_5439() + second.method_5439(); }
        @Override public class_1799 method_5438(int slot) {
            return slot < first.method_5439() ? first.method_5438(slot) : second.method_5438(slot - first.method_5439());
        }
        @Override public void method_5447(int slot, class_1799 stack) {
            if (slot < first.method_5439()) first.method_5447(slot, stack);
            else second.method_5447(slot - first.method_5439(), stack);
        }
        @Override public class_1799 method_5434(int slot, int amount) { // removeStack
            return slot < first.method_5439() ? first.method_5434(slot, amount) : second.method_5434(slot - first.method_5439(), amount);
        }
        @Override public void method_5431() {
            first.method_5431();
            second.method_5431();
        }
    }
}
