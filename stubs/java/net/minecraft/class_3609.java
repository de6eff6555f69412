/* Stand-in of Minecraft 1.21.1 (fluid.FlowableFluid) for running Daltevel here. */
package net.minecraft;


/** fluid.FlowableFluid */
public abstract class class_3609 extends class_3611 {
    public void method_15745(class_1936 a0, class_2338 a1, class_2680 a2, class_2350 a3, class_3610 a4) {  } // flow TODO-STUB
}
