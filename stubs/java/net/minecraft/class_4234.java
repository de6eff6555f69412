/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public interface class_4234 extends java.io.Closeable {
    default javax.sound.sampled.AudioFormat method_19719() { return null; } // getFormat TODO-STUB
    @Override default void close() {}
}
