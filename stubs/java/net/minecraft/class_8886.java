/* Stand-in of Minecraft 1.21.1 (block.CrafterBlock) for running Daltevel here. */
package net.minecraft;

/** block.CrafterBlock */
public class class_8886 extends class_2248 {
    public class_8886(class_4970.class_2251 settings) { super(settings); }
}
