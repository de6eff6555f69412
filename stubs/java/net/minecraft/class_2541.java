/* Stand-in of Minecraft 1.21.1 (block.VineBlock) for running Daltevel here. */
package net.minecraft;

/** block.VineBlock: climbable, no collision, replaceable. */
public class class_2541 extends class_2248 {
    public class_2541(class_4970.class_2251 settings) { super(settings); }
}
