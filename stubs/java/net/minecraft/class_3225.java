/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_3225 {
    public class_1934 method_14257() { return null; } // getGameMode TODO-STUB
}
