/* Stand-in of Minecraft 1.21.1 (item.SpawnEggItem) for running Daltevel here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** item.SpawnEggItem: spawns its entity type on the clicked block face. */
public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new LinkedHashMap<>();
    private final class_1299<?> type;

    public class_1826(class_1299<?> type, class_1792.Settings settings) {
        super(settings);
        this.type = type;
        EGGS.put(type, this);
    }

    public class_1299<?> method_8015(class_1799 stack) { return type; } // getEntityType

    /** The spawn egg of an entity type, or null when it has none. */
    public static class_1826 method_8019(class_1299<?> type) { // forEntity
        class_1802.init();
        return EGGS.get(type);
    }

    public static Iterable<class_1826> getAll() { return EGGS.values(); }

    @Override public class_1269 useOnBlock(class_1838 ctx) {
        if (!(ctx.method_8045() instanceof class_3218 world)) return class_1269.field_5812;
        class_2338 clicked = ctx.method_8037();
        class_2338 pos = world.method_8320(clicked).blocksMovement() ? clicked.method_10093(ctx.getSide()) : clicked;
        class_1297 e = type.method_47821(world, pos, class_3730.field_16465);
        if (e == null) return class_1269.field_5811;
        class_1657 player = ctx.method_8036();
        if (player == null || !player.method_7337()) ctx.getStack().method_7934(1);
        return class_1269.field_5812;
    }
}
