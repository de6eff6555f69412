/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public enum class_5498 {
    ;
    public boolean method_31034() { return false; } // isFirstPerson TODO-STUB
}
