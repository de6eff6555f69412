/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_265 {
    public boolean method_1110() { return false; } // isEmpty TODO-STUB
}
