/* Stand-in of Minecraft 1.21.1 (block.FlowerPotBlock) for running Daltevel here. */
package net.minecraft;

/** block.FlowerPotBlock */
public class class_2362 extends class_2248 {
    public class_2362(class_4970.class_2251 settings) { super(settings); }
}
