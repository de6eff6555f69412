/* Stand-in of Minecraft 1.21.1 (world.TeleportTarget) for running Daltevel here. */
package net.minecraft;

/** world.TeleportTarget: where an entity goes (world, position, velocity, rotation) and what happens after. */
public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823, float comp_2824,
        boolean comp_2825, class_5454.class_9823 comp_2826) {
    // comp_2820 world, comp_2821 pos, comp_2822 velocity, comp_2823 yaw, comp_2824 pitch,
    // comp_2825 missingRespawnBlock, comp_2826 postDimensionTransition

    /** Nothing happens after the move. */
    public static final class_5454.class_9823 field_52245 = entity -> {}; // NO_OP

    /** world.TeleportTarget$PostDimensionTransition: run on the entity after it moved. */
    public interface class_9823 {
        void onTransition(class_1297 entity);
    }
}
