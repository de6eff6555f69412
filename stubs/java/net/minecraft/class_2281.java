/* Stand-in of Minecraft 1.21.1 (block.ChestBlock) for running Daltevel here. */
package net.minecraft;


/** block.ChestBlock */
public class class_2281 extends class_2248 {
    public static class_2350 method_9758(class_2680 a0) { return null; } // getFacing TODO-STUB
    public static class_1263 method_17458(class_2281 a0, class_2680 a1, class_1937 a2, class_2338 a3, boolean a4) { return null; } // getInventory TODO-STUB
    public static class_2753 field_10768; // FACING 
    public static class_2754<class_2745> field_10770; // CHEST_TYPE 
}
