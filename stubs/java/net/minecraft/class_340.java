/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_340 {
    public boolean method_53536() { return false; } // shouldShowDebugHud TODO-STUB
}
