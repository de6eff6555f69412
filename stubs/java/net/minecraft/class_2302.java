/* Stand-in of Minecraft 1.21.1 (block.CropBlock) for running Daltevel here. */
package net.minecraft;


/** block.CropBlock */
public class class_2302 extends class_2261 {
    public int method_9827() { return 0; } // getMaxAge TODO-STUB
    public class_2680 method_9828(int a0) { return null; } // withAge TODO-STUB
    public int method_9829(class_2680 a0) { return 0; } // getAge TODO-STUB
}
