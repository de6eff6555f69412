/* Stand-in of Minecraft 1.21.1 (block.HopperBlock) for running Daltevel here. */
package net.minecraft;

/** block.HopperBlock */
public class class_2377 extends class_2248 {
    public class_2377(class_4970.class_2251 settings) { super(settings); }
}
