/* Stand-in of Minecraft 1.21.1 (util.Clearable) for running Daltevel here. */
package net.minecraft;

/** util.Clearable: something whose contents can be emptied. */
public interface class_3829 {
    void method_5448(); // clear
}
