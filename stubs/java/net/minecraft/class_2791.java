/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_2791 implements class_1922 {
    public class_1923 method_12004() { return null; } // getPos TODO-STUB
    public class_2826[] method_12006() { return null; } // getSectionArray TODO-STUB
}
