/* Stand-in of Minecraft 1.21.1 (block.StonecutterBlock) for running Daltevel here. */
package net.minecraft;

/** block.StonecutterBlock */
public class class_3718 extends class_2248 {
    public class_3718(class_4970.class_2251 settings) { super(settings); }
}
