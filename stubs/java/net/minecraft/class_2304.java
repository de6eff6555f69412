/* Stand-in of Minecraft 1.21.1 (block.CraftingTableBlock) for running Daltevel here. */
package net.minecraft;

/** block.CraftingTableBlock */
public class class_2304 extends class_2248 {
    public class_2304(class_4970.class_2251 settings) { super(settings); }
}
