/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1702 {
    public void method_7580(int a0) {  } // setFoodLevel TODO-STUB
    public void method_7582(class_2487 a0) {  } // writeNbt TODO-STUB
    public void method_7584(class_2487 a0) {  } // readNbt TODO-STUB
    public int method_7586() { return 0; } // getFoodLevel TODO-STUB
    public float method_7589() { return 0; } // getSaturationLevel TODO-STUB
}
