/* Stand-in of Minecraft 1.21.1 (registry.tag.FluidTags) for running Daltevel here. */
package net.minecraft;

/** registry.tag.FluidTags: water and lava; the fluids fill their members. */
public class class_3486 {
    public static final class_6862<class_3611> field_15517 = of("water"); // WATER
    public static final class_6862<class_3611> field_15518 = of("lava"); // LAVA

    private static class_6862<class_3611> of(String id) { return class_6862.method_40092(class_7924.field_41270, class_2960.method_60656(id)); }
}
