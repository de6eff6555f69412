/* Stand-in of Minecraft 1.21.1 (block.LecternBlock) for running Daltevel here. */
package net.minecraft;

/** block.LecternBlock */
public class class_3715 extends class_2248 {
    public class_3715(class_4970.class_2251 settings) { super(settings); }
}
