/* Stand-in of Minecraft 1.21.1 (client.render.BufferRenderer) for running Daltevel here. */
package net.minecraft;


/** client.render.BufferRenderer */
public class class_286 {
    public static void method_43433(class_9801 a0) {  } // drawWithGlobalProgram TODO-STUB
}
