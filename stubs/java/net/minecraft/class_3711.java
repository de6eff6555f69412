/* Stand-in of Minecraft 1.21.1 (block.CartographyTableBlock) for running Daltevel here. */
package net.minecraft;

/** block.CartographyTableBlock */
public class class_3711 extends class_2248 {
    public class_3711(class_4970.class_2251 settings) { super(settings); }
}
