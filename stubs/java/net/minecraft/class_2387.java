/* Stand-in of Minecraft 1.21.1 (block.JukeboxBlock) for running Daltevel here. */
package net.minecraft;

/** block.JukeboxBlock */
public class class_2387 extends class_2248 {
    public class_2387(class_4970.class_2251 settings) { super(settings); }
}
