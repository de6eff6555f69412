/* Stand-in of Minecraft 1.21.1 (block.FireBlock) for running Daltevel here. */
package net.minecraft;


/** block.FireBlock */
public class class_2358 extends class_2248 {
    public void method_10196(class_1937 a0, class_2338 a1, int a2, class_5819 a3, int a4) {  } // trySpreadingFire TODO-STUB
}
