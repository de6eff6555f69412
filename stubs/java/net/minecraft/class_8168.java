/* Stand-in of Minecraft 1.21.1 (block.DecoratedPotBlock) for running Daltevel here. */
package net.minecraft;

/** block.DecoratedPotBlock */
public class class_8168 extends class_2248 {
    public class_8168(class_4970.class_2251 settings) { super(settings); }
}
