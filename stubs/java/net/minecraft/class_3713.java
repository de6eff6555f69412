/* Stand-in of Minecraft 1.21.1 (block.GrindstoneBlock) for running Daltevel here. */
package net.minecraft;

/** block.GrindstoneBlock */
public class class_3713 extends class_2248 {
    public class_3713(class_4970.class_2251 settings) { super(settings); }
}
