/* Stand-in of Minecraft 1.21.1 (state.property.Properties) for running Daltevel here. */
package net.minecraft;

/** state.property.Properties: the shared state properties of blocks and fluids. */
public class class_2741 {
    public static final class_2746 WATERLOGGED = class_2746.of("waterlogged");
    public static final class_2746 OPEN = class_2746.of("open");
    public static final class_2746 POWERED = class_2746.of("powered");
    public static final class_2746 LIT = class_2746.of("lit");
    public static final class_2746 OCCUPIED = class_2746.of("occupied");
    public static final class_2746 PERSISTENT = class_2746.of("persistent");
    public static final class_2746 SIGNAL_FIRE = class_2746.of("signal_fire");
    public static final class_2746 HANGING = class_2746.of("hanging");
    public static final class_2746 FALLING = class_2746.of("falling");
    public static final class_2746 IN_WALL = class_2746.of("in_wall");
    public static final class_2754<class_2350.class_2351> AXIS = class_2754.of("axis", class_2350.class_2351.class);
    /**
     * The values follow the declaration order of class_2350 here, unlike Minecraft, which lists
     * north, east, south, west, up, down.
     */
    public static final class_2753 FACING = class_2753.of("facing", class_2350.values());
    /**
     * The order here is north, south, west, east, unlike Minecraft's horizontal facing, which runs
     * north, east, south, west, so states come out in another order.
     */
    public static final class_2753 HORIZONTAL_FACING = class_2753.horizontal("facing");
    public static final class_2754<class_2756> DOUBLE_BLOCK_HALF = class_2754.of("half", class_2756.class);
    public static final class_2754<class_2745> CHEST_TYPE = class_2754.of("type", class_2745.class);
    public static final class_2758 AGE_1 = class_2758.of("age", 0, 1);
    public static final class_2758 AGE_2 = class_2758.of("age", 0, 2);
    public static final class_2758 AGE_3 = class_2758.of("age", 0, 3);
    public static final class_2758 AGE_7 = class_2758.of("age", 0, 7);
    public static final class_2758 AGE_15 = class_2758.of("age", 0, 15);
    public static final class_2758 AGE_25 = class_2758.of("age", 0, 25);
    public static final class_2758 LAYERS = class_2758.of("layers", 1, 8);
    public static final class_2758 LEVEL_15 = class_2758.of("level", 0, 15);
    public static final class_2758 LEVEL_1_8 = class_2758.of("level", 1, 8);
    public static final class_2758 MOISTURE = class_2758.of("moisture", 0, 7);
    public static final class_2758 DISTANCE_1_7 = class_2758.of("distance", 1, 7);
    public static final class_2758 ROTATION = class_2758.of("rotation", 0, 15);
    public static final class_2758 STAGE = class_2758.of("stage", 0, 1);
}
