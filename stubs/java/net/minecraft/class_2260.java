/* Stand-in of Minecraft 1.21.1 (block.BrewingStandBlock) for running Daltevel here. */
package net.minecraft;

/** block.BrewingStandBlock */
public class class_2260 extends class_2248 {
    public class_2260(class_4970.class_2251 settings) { super(settings); }
}
