/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_9326 {
    public boolean method_57848() { return false; } // isEmpty TODO-STUB
}
