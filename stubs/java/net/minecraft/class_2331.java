/* Stand-in of Minecraft 1.21.1 (block.EnchantingTableBlock) for running Daltevel here. */
package net.minecraft;

/** block.EnchantingTableBlock */
public class class_2331 extends class_2248 {
    public class_2331(class_4970.class_2251 settings) { super(settings); }
}
