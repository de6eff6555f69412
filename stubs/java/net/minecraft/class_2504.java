/* Stand-in of Minecraft 1.21.1 (block.StainedGlassPaneBlock) for running Daltevel here. */
package net.minecraft;

/** block.StainedGlassPaneBlock */
public class class_2504 extends class_2248 {
    public class_2504(class_4970.class_2251 settings) { super(settings); }
}
