/* Stand-in of Minecraft 1.21.1 (client.sound.OggAudioStream) for running Daltevel here. */
package net.minecraft;


/** client.sound.OggAudioStream */
public class class_4228 implements class_4234, class_9673 {
    public class_4228(java.io.InputStream in) throws java.io.IOException {} // TODO-STUB
}
