/* Stand-in of Minecraft 1.21.1 (block.LoomBlock) for running Daltevel here. */
package net.minecraft;

/** block.LoomBlock */
public class class_2406 extends class_2248 {
    public class_2406(class_4970.class_2251 settings) { super(settings); }
}
