/* Stand-in of Minecraft 1.21.1 (block.FarmlandBlock) for running Daltevel here. */
package net.minecraft;


/** block.FarmlandBlock */
public class class_2344 extends class_2248 {
    public void method_10125(class_1297 a0, class_2680 a1, class_1937 a2, class_2338 a3) {  } // setToDirt TODO-STUB
}
