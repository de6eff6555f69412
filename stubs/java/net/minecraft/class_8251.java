/* Stand-in of Minecraft 1.21.1 (com.mojang.blaze3d.systems.VertexSorter) for running Daltevel here. */
package net.minecraft;


/** com.mojang.blaze3d.systems.VertexSorter */
public interface class_8251 {
    class_8251 field_43360 = null; // BY_DISTANCE 
}
