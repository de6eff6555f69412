/* Stand-in of Minecraft 1.21.1 (client.sound.BufferedAudioStream) for running Daltevel here. */
package net.minecraft;

/** client.sound.BufferedAudioStream: decodes the next chunk, passing its samples on as floats. */
public interface class_9673 {
    // read: false once the stream has ended
    boolean method_59758(it.unimi.dsi.fastutil.floats.FloatConsumer consumer) throws java.io.IOException;
}
