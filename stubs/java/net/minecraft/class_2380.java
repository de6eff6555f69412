/* Stand-in of Minecraft 1.21.1 (block.HayBlock) for running Daltevel here. */
package net.minecraft;

/** block.HayBlock: a bale of hay lying along an axis (burnable). */
public class class_2380 extends class_2248.Pillar {
    public class_2380(class_4970.class_2251 settings) { super(settings); }
}
