/* Stand-in of Minecraft 1.21.1 (block.SmithingTableBlock) for running Daltevel here. */
package net.minecraft;

/** block.SmithingTableBlock */
public class class_3717 extends class_2248 {
    public class_3717(class_4970.class_2251 settings) { super(settings); }
}
