/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_4013 {
    void method_14491(class_3300 a0); // reload
}
