/* Stand-in of Minecraft 1.21.1 (util.math.RotationAxis) for running Daltevel here. */
package net.minecraft;


/** util.math.RotationAxis */
public interface class_7833 {
    class_7833 field_40714 = null; // POSITIVE_X 
    class_7833 field_40716 = null; // POSITIVE_Y 
    class_7833 field_40718 = null; // POSITIVE_Z 
}
