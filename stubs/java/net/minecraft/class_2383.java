/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_2383 extends class_2248 {
    public static class_2753 field_11177; // FACING 
}
