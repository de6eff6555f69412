/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_1283 {
    public class_2561 method_5548() { return null; } // getDeathMessage TODO-STUB
}
