/* Stand-in of Minecraft 1.21.1 (client.render.BufferBuilder) for running Daltevel here. */
package net.minecraft;


/** client.render.BufferBuilder */
public class class_287 implements class_4588 {
    public class_9801 method_60794() { return null; } // endNullable TODO-STUB
    public class_9801 method_60800() { return null; } // end TODO-STUB
}
