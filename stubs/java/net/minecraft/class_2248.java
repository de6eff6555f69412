/* Stand-in of Minecraft 1.21.1 (block.Block) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * block.Block: a block type with its states (every combination of its properties, made in the
 * constructor), its settings and its behaviour hooks. The hooks below without intermediary names
 * are the game's yarn names and are called by the world, the items and the interaction manager.
 */
public class class_2248 extends class_4970 implements class_1935 {
    /** Every state of every block, in block registration order (filled by {@link class_2246}). */
    public static final class_2361<class_2680> field_10651 = new class_2361<>(); // STATE_IDS
    /** Collision shapes: a full block and nothing. */
    public static final class_265 FULL_CUBE = class_265.of(java.util.List.of(new class_238(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)));
    public static final class_265 EMPTY_SHAPE = class_265.of(java.util.List.of());

    private final List<class_2680> states;
    private class_2680 defaultState;
    private Supplier<? extends class_1935> dropItem;
    private int dropMin = 1, dropMax = 1;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        List<class_2769<?>> props = new ArrayList<>();
        appendProperties(props);
        this.states = List.copyOf(class_2688.createStates(this, props, class_2680::new));
        this.defaultState = states.get(0);
    }

    /** Adds this block's state properties; subclasses add theirs (static property fields). */
    protected void appendProperties(List<class_2769<?>> properties) {}

    protected final void setDefaultState(class_2680 state) { this.defaultState = state; }

    public List<class_2680> getStates() { return states; }

    public class_2680 method_9564() { return defaultState; } // getDefaultState

    public static int getRawIdFromState(class_2680 state) {
        if (state == null) return 0;
        int id = field_10651.method_10206(state);
        return id < 0 ? 0 : id;
    }

    public static class_2680 method_9531(int id) { // getStateFromRawId
        class_2680 s = field_10651.method_10200(id);
        return s != null ? s : class_2246.field_10124.method_9564();
    }

    public class_2960 getId() { return class_7923.field_41175.method_10221(this); }

    public String method_9539() { // getTranslationKey
        class_2960 id = getId();
        return id == null ? "block.unregistered" : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_5250 method_9518() { return class_2561.method_43471(method_9539()); } // getName

    @Override public class_1792 method_8389() { return class_1792.fromBlock(this); } // asItem

    @Override public String toString() {
        class_2960 id = getId();
        return "Block{" + (id == null ? "?" : id.toString()) + "}";
    }

    // ---- tags, shape, light ----

    public boolean isIn(class_6862<class_2248> tag) {
        return class_7923.field_41175.isIn(this, tag);
    }

    public boolean isFullCube(class_2680 state) { return settings.fullCube; }
    public boolean hasCollision(class_2680 state) { return settings.collidable; }
    public boolean isSideSolid(class_2680 state, class_2350 side) { return settings.collidable && isFullCube(state); }
    public int getLuminance(class_2680 state) { return settings.luminance; }
    public class_3620 getMapColor(class_2680 state) { return settings.mapColor; }
    public boolean hasRandomTicks(class_2680 state) { return settings.randomTicks; }

    public class_3610 getFluidState(class_2680 state) {
        if (state.contains(class_2741.WATERLOGGED) && state.method_11654(class_2741.WATERLOGGED))
            return class_3612.field_15910.getStill(false);
        return class_3612.EMPTY.getDefaultState();
    }

    /** Whether the state may stand at pos. Blocks that need support below override it. */
    public boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) { return true; }

    // ---- behaviour hooks ----

    /** The state for a placement by an item; waterlogged when placed into water. */
    public class_2680 getPlacementState(class_1750 ctx) {
        class_2680 s = method_9564();
        if (s.contains(class_2741.WATERLOGGED))
            s = s.method_11657(class_2741.WATERLOGGED, ctx.method_8045().method_8316(ctx.method_8037()).method_15771()
                    && ctx.method_8045().method_8316(ctx.method_8037()).method_39360(class_3612.field_15910));
        return s;
    }

    /** After an item placed the block (doors and beds place their other half here). */
    public void onPlaced(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    /** A player uses (right-clicks) the block with any hand; PASS lets the held item act. */
    public class_1269 onUse(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** The state was just set at pos (replacing oldState). */
    public void onBlockAdded(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState) {}

    /** The state at pos is being replaced by newState: drops container contents, removes the block entity. */
    public void onStateReplaced(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState) {
        if (state.method_26204() == newState.method_26204()) return;
        class_2586 be = world.method_8321(pos);
        if (be != null) {
            if (be instanceof class_1263 inv && !world.field_9236 && !(be instanceof class_3924)) scatter(world, pos, inv);
            world.method_8544(pos);
        }
    }

    /** A neighbour at sourcePos changed. */
    public void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {}

    /** A player starts breaking the block (before it is removed); doors and beds remove their other half. */
    public class_2680 onBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) { return state; }

    /** The entity at pos fell fallDistance blocks onto this block: it takes the fall damage. */
    public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) { // onLandedUpon
        entity.handleFallDamage(fallDistance, 1.0F, world.method_48963().fall());
    }

    /** A block entity for a state of this block, or null when it has none. */
    public class_2586 createBlockEntity(class_2338 pos, class_2680 state) { return null; }

    /** Whether this block's states have a block entity (blocks overriding createBlockEntity say true). */
    public boolean hasBlockEntity() { return false; }

    // ---- drops ----

    /** Makes the block drop the given item (count min..max) instead of its own item. */
    public class_2248 dropsItem(Supplier<? extends class_1935> item, int min, int max) {
        this.dropItem = item;
        this.dropMin = min;
        this.dropMax = max;
        return this;
    }

    /** What this state drops when broken by entity (may be null) with tool (may be empty). */
    public List<class_1799> getDrops(class_2680 state, class_5819 random, class_1297 entity, class_1799 tool) {
        List<class_1799> out = new ArrayList<>();
        if (settings.dropsNothing) return out;
        class_1792 item = dropItem != null ? dropItem.get().method_8389() : method_8389();
        if (item == null || item == class_1802.field_8162) return out;
        int n = dropMin + (dropMax > dropMin ? random.method_43048(dropMax - dropMin + 1) : 0);
        if (n > 0) out.add(new class_1799(item, n));
        return out;
    }

    public static List<class_1799> getDroppedStacks(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
            class_1297 entity, class_1799 tool) {
        return state.method_26204().getDrops(state, world.field_9229, entity, tool == null ? class_1799.field_8037 : tool);
    }

    /** Drops the state's items at pos as item entities (server worlds only). */
    public static void dropStacks(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
            class_1297 entity, class_1799 tool) {
        if (world.field_9236) return;
        for (class_1799 s : getDroppedStacks(state, world, pos, blockEntity, entity, tool)) dropStack(world, pos, s);
    }

    /** Spawns one stack as an item entity at the centre of pos. */
    public static void dropStack(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.field_9236 || stack.method_7960()) return;
        double x = pos.method_10263() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double y = pos.method_10264() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        double z = pos.method_10260() + 0.5 + (world.field_9229.method_43058() - 0.5) * 0.5;
        class_1542 e = new class_1542(world, x, y, z, stack);
        e.method_6988();
        world.method_8649(e);
    }

    /** Whether a player holding tool gets drops from the state (tool-requiring blocks need a suitable tool). */
    public static boolean canHarvest(class_2680 state, class_1799 tool) {
        return !state.method_29291() || (tool != null && tool.method_7951(state));
    }

    /** Drops every stack of an inventory at pos and empties it. */
    public static void scatter(class_1937 world, class_2338 pos, class_1263 inv) {
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (!s.method_7960()) dropStack(world, pos, s.method_7972());
            inv.method_5447(i, class_1799.field_8037);
        }
    }

    /** block.PillarBlock: logs and pillars, lying along the axis of the clicked face. */
    public static class Pillar extends class_2248 {
        public Pillar(class_4970.class_2251 settings) {
            super(settings);
            setDefaultState(method_9564().method_11657(class_2741.AXIS, class_2350.class_2351.field_11052));
        }

        @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(class_2741.AXIS); }

        @Override public class_2680 getPlacementState(class_1750 ctx) {
            return super.getPlacementState(ctx).method_11657(class_2741.AXIS, ctx.getSide().method_10166());
        }
    }
}
