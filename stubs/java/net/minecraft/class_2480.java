/* Stand-in of Minecraft 1.21.1 (block.ShulkerBoxBlock) for running Daltevel here. */
package net.minecraft;

/** block.ShulkerBoxBlock */
public class class_2480 extends class_2248 {
    public class_2480(class_4970.class_2251 settings) { super(settings); }
}
