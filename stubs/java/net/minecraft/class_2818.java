/* Stand-in of Minecraft 1.21.1 (world.chunk.WorldChunk) for running Daltevel here. */
package net.minecraft;


/** world.chunk.WorldChunk */
public class class_2818 extends class_2791 {
    public class_1937 method_12200() { return null; } // getWorld TODO-STUB
    public java.util.Map<class_2338, class_2586> method_12214() { return null; } // getBlockEntities TODO-STUB
}
