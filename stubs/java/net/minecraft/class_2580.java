/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_2580<T extends class_2586> {
    void method_16896(class_1937 a0, class_2338 a1, class_2680 a2, class_2580 a3); // tick
}
