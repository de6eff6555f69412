/* Stand-in of Minecraft 1.21.1 (block.FireBlock) for running Daltevel here. */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * block.FireBlock: stands on a solid block or next to something flammable. Its scheduled tick
 * (method_9588, every 30..39 ticks) ages it, puts it out in rain or when it has nothing to burn,
 * burns neighbours through method_10196 and lights air next to flammable blocks nearby. Fire on a
 * block in the dimension's infiniburn tag never goes out by itself.
 */
public class class_2358 extends class_2248 {
    public static final class_2758 AGE = class_2741.AGE_15;
    /** Per block: how readily fire starts next to it (burn) and how readily it is destroyed (spread). */
    private final Map<class_2248, int[]> flammable = new HashMap<>();

    public class_2358(class_4970.class_2251 settings) { super(settings); }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(AGE); }

    public void registerFlammableBlock(class_2248 block, int burnChance, int spreadChance) {
        flammable.put(block, new int[]{burnChance, spreadChance});
    }

    private int[] chances(class_2680 state) {
        if (state.contains(class_2741.WATERLOGGED) && state.method_11654(class_2741.WATERLOGGED)) return new int[]{0, 0};
        int[] c = flammable.get(state.method_26204());
        if (c != null) return c;
        // Unregistered blocks with burnable settings get 5 and 20 here; the game's fire gives
        // every unregistered block 0 and 0.
        return state.method_26204().getSettings().isBurnable() ? new int[]{5, 20} : new int[]{0, 0};
    }

    public int getBurnChance(class_2680 state) { return chances(state)[0]; }
    public int getSpreadChance(class_2680 state) { return chances(state)[1]; }
    public boolean isFlammable(class_2680 state) { return getBurnChance(state) > 0; }

    private static int tickDelay(class_5819 random) { return 30 + random.method_43048(10); }

    @Override public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        class_2338 down = pos.method_10074();
        return world.method_8320(down).method_26206(world, down, class_2350.field_11036) || hasFlammableNeighbor(world, pos);
    }

    private boolean hasFlammableNeighbor(class_1922 world, class_2338 pos) {
        for (class_2350 d : class_2350.values()) if (isFlammable(world.method_8320(pos.method_10093(d)))) return true;
        return false;
    }

    @Override public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState) {
        if (oldState.method_27852(this)) return;
        if (!canPlaceAt(state, world, pos)) world.method_8650(pos, false);
        else world.scheduleBlockTick(pos, this, tickDelay(world.field_9229));
    }

    @Override public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        if (!world.field_9236 && !canPlaceAt(state, world, pos)) world.method_8650(pos, false);
    }

    @Override public void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) { // scheduledTick
        // Unlike the game, the doFireTick game rule is not checked.
        world.scheduleBlockTick(pos, this, tickDelay(random));
        if (!canPlaceAt(state, world, pos)) {
            world.method_8650(pos, false);
            return;
        }
        class_2680 below = world.method_8320(pos.method_10074());
        boolean infiniburn = below.method_26164(world.method_8597().comp_654());
        int age = state.method_11654(AGE);
        // Rain counts only at this position; the game also puts fire out when rain falls on any of
        // the four horizontal neighbours.
        if (!infiniburn && world.method_8419() && world.method_8311(pos) && random.method_43057() < 0.2F + age * 0.03F) {
            world.method_8650(pos, false);
            return;
        }
        int next = Math.min(15, age + random.method_43048(3) / 2);
        if (next != age) {
            state = state.method_11657(AGE, next);
            world.method_8652(pos, state, 4);
        }
        if (!infiniburn) {
            if (!hasFlammableNeighbor(world, pos)) {
                class_2338 down = pos.method_10074();
                if (!world.method_8320(down).method_26206(world, down, class_2350.field_11036) || next > 3) world.method_8650(pos, false);
                return;
            }
            if (next == 15 && random.method_43048(4) == 0 && !isFlammable(below)) {
                world.method_8650(pos, false);
                return;
            }
        }
        // The game lowers these factors by 50 in biomes tagged for increased fire burnout.
        method_10196(world, pos.method_10078(), 300, random, next);
        method_10196(world, pos.method_10067(), 300, random, next);
        method_10196(world, pos.method_10074(), 250, random, next);
        method_10196(world, pos.method_10084(), 250, random, next);
        method_10196(world, pos.method_10095(), 300, random, next);
        method_10196(world, pos.method_10072(), 300, random, next);
        // Air around the fire catches when a flammable block touches it.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = -1; dy <= 4; dy++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    class_2338 p = pos.method_10069(dx, dy, dz);
                    if (!world.method_22347(p)) continue;
                    int odds = 0;
                    for (class_2350 d : class_2350.values()) odds = Math.max(odds, getBurnChance(world.method_8320(p.method_10093(d))));
                    if (odds <= 0) continue;
                    int chance = 100 + (dy > 1 ? (dy - 1) * 100 : 0);
                    // The game adds seven times the difficulty id to the odds numerator and lights
                    // nothing when the quotient is zero.
                    if (random.method_43048(chance) <= (odds + 40) / (next + 30) && !(world.method_8419() && world.method_8311(p))) {
                        world.method_8652(p, method_9564().method_11657(AGE, Math.min(15, next + random.method_43048(5) / 4)), 3);
                    }
                }
            }
        }
    }

    /** Burns the block at pos with odds from its spread chance: it becomes fire (young fire) or air. */
    public void method_10196(class_1937 world, class_2338 pos, int spreadFactor, class_5819 random, int currentAge) { // trySpreadingFire
        class_2680 target = world.method_8320(pos);
        int chance = getSpreadChance(target);
        // Unlike the game, a burnt TNT block is not primed.
        if (chance <= 0 || random.method_43048(spreadFactor) >= chance) return;
        if (random.method_43048(currentAge + 10) < 5 && !(world.method_8419() && world.method_8311(pos))) {
            world.method_8652(pos, method_9564().method_11657(AGE, Math.min(15, currentAge + random.method_43048(5) / 4)), 3);
        } else {
            world.method_8650(pos, false);
        }
    }

    @Override public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) { return List.of(); }
}
