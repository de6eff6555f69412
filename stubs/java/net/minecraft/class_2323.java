/* Stand-in of Minecraft 1.21.1 (block.DoorBlock) for running Daltevel here. */
package net.minecraft;


/** block.DoorBlock */
public class class_2323 extends class_2248 {
    public void method_10033(class_1297 a0, class_1937 a1, class_2680 a2, class_2338 a3, boolean a4) {  } // setOpen TODO-STUB
    public static class_2746 field_10945; // OPEN 
    public static class_2754<class_2756> field_10946; // HALF 
}
