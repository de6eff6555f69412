/* Stand-in of Minecraft 1.21.1 (block.ChiseledBookshelfBlock) for running Daltevel here. */
package net.minecraft;

/** block.ChiseledBookshelfBlock */
public class class_7714 extends class_2248 {
    public class_7714(class_4970.class_2251 settings) { super(settings); }
}
