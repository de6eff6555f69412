/* Stand-in of Minecraft 1.21.1 (block.BellBlock) for running Daltevel here. */
package net.minecraft;

/** block.BellBlock */
public class class_3709 extends class_2248 {
    public class_3709(class_4970.class_2251 settings) { super(settings); }
}
