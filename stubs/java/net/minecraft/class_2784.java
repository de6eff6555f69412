/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_2784 {
    public boolean method_35317(double a0, double a1) { return false; } // contains TODO-STUB
}
