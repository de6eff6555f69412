/* Stand-in of Minecraft 1.21.1 (fluid.FluidState) for running Daltevel here. */
package net.minecraft;


/** fluid.FluidState */
public class class_3610 extends class_2688<class_3611,class_3610> {
    public float method_15763(class_1922 a0, class_2338 a1) { return 0; } // getHeight TODO-STUB
    public boolean method_15767(class_6862 a0) { return false; } // isIn TODO-STUB
    public boolean method_15769() { return false; } // isEmpty TODO-STUB
    public boolean method_15771() { return false; } // isStill TODO-STUB
    public boolean method_39360(class_3611 a0) { return false; } // isOf TODO-STUB
}
