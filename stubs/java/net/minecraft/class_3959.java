/* Stand-in of Minecraft 1.21.1 (world.RaycastContext) for running Daltevel here. */
package net.minecraft;

/** world.RaycastContext: the segment of a raycast and which blocks and fluids it stops at. */
public class class_3959 {
    private final class_243 start, end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluid;
    private final class_1297 entity;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shape, class_3959.class_242 fluid, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shape;
        this.fluid = fluid;
        this.entity = entity;
    }

    public class_243 getStart() { return start; }
    public class_243 getEnd() { return end; }
    public class_1297 getEntity() { return entity; }

    /** Whether the ray stops at a position holding state (and fluid state fluid). */
    public boolean hits(class_2680 state, class_3610 fluidState) {
        boolean block = switch (shapeType) {
            case field_17558 -> state.blocksMovement();
            case OUTLINE, VISUAL -> !state.method_26215() && !(state.method_26204() instanceof class_2404);
            case FALLDAMAGE_RESETTING -> state.blocksMovement() || state.method_26164(class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("climbable")));
        };
        if (block) return true;
        if (fluidState.method_15769()) return false;
        return switch (fluid) {
            case field_1348 -> false;
            case SOURCE_ONLY -> fluidState.method_15771();
            case field_1347 -> true;
            case WATER -> fluidState.method_15767(class_3486.field_15517);
        };
    }

    /** world.RaycastContext$FluidHandling: field_1348 none, source only, field_1347 any, water. */
    public enum class_242 {
        field_1348, SOURCE_ONLY, field_1347, WATER;
    }

    /** world.RaycastContext$ShapeType: field_17558 collider (solid blocks), outline, visual, fall-damage resetting. */
    public enum class_3960 {
        field_17558, OUTLINE, VISUAL, FALLDAMAGE_RESETTING;
    }
}
