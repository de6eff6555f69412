/* Stand-in of Minecraft 1.21.1 (item.Item) for running Daltevel here. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * item.Item: an item type with its settings (stack size, durability, default components such as
 * food) and use hooks. The hooks without intermediary names are the game's yarn names; the
 * interaction code calls useOnBlock when a player right-clicks a block and use otherwise.
 */
public class class_1792 implements class_1935 {
    private static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    protected final int maxCount;
    protected final int maxDamage;
    protected final boolean fireproof;
    private final Map<class_9331<?>, Object> components;

    public class_1792(Settings settings) {
        this.maxCount = settings.maxDamage > 0 ? 1 : settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.fireproof = settings.fireproof;
        Map<class_9331<?>, Object> comps = new LinkedHashMap<>(settings.components);
        comps.put(class_9334.field_50071, this.maxCount);
        if (maxDamage > 0) {
            comps.put(class_9334.field_50072, maxDamage);
            comps.put(class_9334.field_49629, 0);
        }
        this.components = Map.copyOf(comps);
    }

    /** item.Item$Settings */
    public static class Settings {
        int maxCount = 64;
        int maxDamage;
        boolean fireproof;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public Settings maxCount(int n) { this.maxCount = n; return this; }
        public Settings maxDamage(int n) { this.maxDamage = n; this.maxCount = 1; return this; }
        public Settings fireproof() { this.fireproof = true; return this; }
        public <T> Settings component(class_9331<T> type, T value) { components.put(type, value); return this; }
        /** Food: nutrition and saturation (the FOOD component). */
        public Settings food(int nutrition, float saturation) {
            return component(class_9334.field_50075, new class_4174(nutrition, saturation, false, 1.6F));
        }
        /** Food that can be eaten when full (golden apples). */
        public Settings alwaysEdibleFood(int nutrition, float saturation) {
            return component(class_9334.field_50075, new class_4174(nutrition, saturation, true, 1.6F));
        }
    }

    public static class_1792 fromBlock(class_2248 block) {
        class_1802.init();
        class_1792 item = BLOCK_ITEMS.get(block);
        return item != null ? item : class_1802.field_8162;
    }

    /** The block's item, or null when it has none (no loading of the items). */
    static class_1792 fromBlockOrNull(class_2248 block) { return BLOCK_ITEMS.get(block); }

    /** Called by BlockItem so Block.asItem finds it. */
    static void registerBlockItem(class_2248 block, class_1792 item) {
        BLOCK_ITEMS.putIfAbsent(block, item);
    }

    @Override public class_1792 method_8389() { return this; } // asItem

    public class_2960 getId() { return class_7923.field_41178.method_10221(this); }

    public String method_7876() { // getTranslationKey
        class_2960 id = getId();
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); } // getName

    /** The name shown for a stack of this item. */
    public class_2561 getName(class_1799 stack) { return method_7848(); }

    public static int method_7880(class_1792 item) { // getRawId
        return item == null ? 0 : class_7923.field_41178.method_10206(item);
    }

    public int method_7882() { return maxCount; } // getMaxCount
    public int getMaxDamage() { return maxDamage; }
    public boolean isFireproof() { return fireproof; }

    public class_6880.class_6883 method_40131() { // getRegistryEntry
        return ((class_2370<class_1792>) class_7923.field_41178).getEntry(this);
    }

    /** The item's default components (a stack's own changes come on top). */
    public Map<class_9331<?>, Object> getComponents() { return components; }

    public class_1799 getDefaultStack() { return new class_1799(this); }

    // ---- use hooks ----

    /** A player uses the item on a block face. */
    public class_1269 useOnBlock(class_1838 context) { return class_1269.field_5811; }

    /** A player uses the item in the air (or after useOnBlock passed): food starts being eaten. */
    public class_1271<class_1799> use(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food != null && (food.canAlwaysEat() || player.method_7337() || player.method_7344().method_7587())) {
            player.method_6019(hand);
            return class_1271.method_22428(stack);
        }
        return class_1271.method_22430(stack);
    }

    /** The user finished using the stack: food feeds a player and is used up (not for creative players). */
    public class_1799 finishUsing(class_1799 stack, class_1937 world, class_1309 user) {
        class_4174 food = stack.method_57824(class_9334.field_50075);
        if (food == null) return stack;
        if (user instanceof class_1657 p) {
            if (food.nutrition() > 0) p.method_7344().method_7585(food.nutrition(), food.saturation() / (2.0F * food.nutrition()));
            if (p.method_7337()) return stack;
        }
        stack.method_7934(1);
        return stack;
    }

    /** The user let go of the use key with remainingUseTicks left. */
    public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {}

    /** How many ticks using the stack takes: eating time for food, 0 for instant items. */
    public int getMaxUseTime(class_1799 stack, class_1309 user) {
        class_4174 food = stack.method_57824(class_9334.field_50075);
        return food != null ? food.getEatTicks() : 0;
    }

    // ---- tools ----

    public boolean isSuitableFor(class_1799 stack, class_2680 state) { return false; }
    public float getMiningSpeed(class_1799 stack, class_2680 state) { return 1.0F; }
    /** Extra attack damage over the bare hand. */
    public float getAttackDamage() { return 0.0F; }

    @Override public String toString() {
        class_2960 id = getId();
        return id == null ? "?" : id.toString();
    }
}
