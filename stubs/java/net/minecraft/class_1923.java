/* Stand-in of Minecraft 1.21.1 (util.math.ChunkPos) for running Daltevel here. */
package net.minecraft;


/** util.math.ChunkPos */
public class class_1923 {
    public int method_8326() { return 0; } // getStartX TODO-STUB
    public int method_8328() { return 0; } // getStartZ TODO-STUB
    public static long method_8331(int a0, int a1) { return 0; } // toLong TODO-STUB
    public int field_9180; // z 
    public int field_9181; // x 
}
