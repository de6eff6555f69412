/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_9288 {
    public Iterable<class_1799> method_59714() { return null; } // iterateNonEmpty TODO-STUB
}
