/* Stand-in of Minecraft 1.21.1 (fluid.FluidState) for running Daltevel here. */
package net.minecraft;

import java.util.Map;

/** fluid.FluidState: one state of a fluid (level, falling). */
public class class_3610 extends class_2688<class_3611,class_3610> {
    public class_3610(class_3611 fluid, Map<class_2769<?>, Comparable<?>> entries) {
        super(fluid, entries);
    }

    public class_3611 getFluid() { return owner; }

    public float method_15763(class_1922 world, class_2338 pos) { return owner.getHeight(this, world, pos); } // getHeight
    public boolean method_15767(class_6862 tag) { // isIn
        // The raw tag is cast unchecked, so a tag of another registry compiles here, while the
        // game's method accepts only fluid tags.
        @SuppressWarnings("unchecked") class_6862<class_3611> t = (class_6862<class_3611>) tag;
        return owner.isIn(t);
    }
    public boolean method_15769() { return owner.isEmpty(); } // isEmpty
    public boolean method_15771() { return owner.isStill(this); } // isStill
    public boolean method_39360(class_3611 fluid) { return owner == fluid; } // isOf

    public int getLevel() { return owner.getLevel(this); }
    public class_2680 getBlockState() { return owner.toBlockState(this); }
    public void onScheduledTick(class_1937 world, class_2338 pos) { owner.method_15778(world, pos, this); }
}
