/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_2802 {
    public boolean method_12123(int a0, int a1) { return false; } // isChunkLoaded TODO-STUB
    public class_2818 method_21730(int a0, int a1) { return null; } // getWorldChunk TODO-STUB
}
