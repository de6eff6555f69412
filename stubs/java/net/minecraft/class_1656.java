/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1656 {
    public boolean field_7478; // allowFlying 
    public boolean field_7479; // flying 
}
