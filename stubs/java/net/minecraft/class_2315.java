/* Stand-in of Minecraft 1.21.1 (block.DispenserBlock) for running Daltevel here. */
package net.minecraft;

/** block.DispenserBlock */
public class class_2315 extends class_2248 {
    public class_2315(class_4970.class_2251 settings) { super(settings); }
}
