/* Stand-in of Minecraft 1.21.1 (client.render.BuiltBuffer) for running Daltevel here. */
package net.minecraft;


/** client.render.BuiltBuffer */
public class class_9801 implements java.lang.AutoCloseable {
    @Override public void close() {}
}
