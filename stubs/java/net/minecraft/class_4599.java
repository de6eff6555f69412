/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_4599 {
    public class_4597.class_4598 method_23000() { return null; } // getEntityVertexConsumers TODO-STUB
}
