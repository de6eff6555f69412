/* Stand-in of Minecraft 1.21.1 (client.sound.AudioStream) for running Daltevel here. */
package net.minecraft;

/** client.sound.AudioStream: decoded audio with its format. */
public interface class_4234 extends java.io.Closeable {
    // getFormat
    javax.sound.sampled.AudioFormat method_19719();

    @Override
    void close() throws java.io.IOException;
}
