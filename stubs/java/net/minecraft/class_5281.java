/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_5281 extends class_1936 {
    default long method_8412() { return 0; } // getSeed TODO-STUB
}
