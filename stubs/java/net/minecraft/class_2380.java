/* Stand-in of Minecraft 1.21.1 (block.HayBlock) for running Daltevel here. */
package net.minecraft;

import java.util.List;

/** block.HayBlock: a bale of hay lying along the axis of the clicked face (burnable). */
public class class_2380 extends class_2248 {
    public class_2380(class_4970.class_2251 settings) {
        super(settings);
        setDefaultState(method_9564().method_11657(class_2741.AXIS, class_2350.class_2351.field_11052));
    }

    @Override protected void appendProperties(List<class_2769<?>> properties) { properties.add(class_2741.AXIS); }

    @Override public class_2680 getPlacementState(class_1750 ctx) {
        return super.getPlacementState(ctx).method_11657(class_2741.AXIS, ctx.getSide().method_10166());
    }
}
