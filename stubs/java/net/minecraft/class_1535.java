/* Stand-in of Minecraft 1.21.1 (entity.decoration.painting.PaintingVariant) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.painting.PaintingVariant */
public class class_1535 {
    public int comp_2670() { return 0; } // width TODO-STUB
    public int comp_2671() { return 0; } // height TODO-STUB
}
