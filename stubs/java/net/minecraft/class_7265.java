/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ?: something with a bounding box. */
public interface class_7265 {
    class_238 method_5829(); // getBoundingBox
}
