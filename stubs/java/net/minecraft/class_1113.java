/* Stand-in of Minecraft 1.21.1 (client.sound.SoundInstance) for running Daltevel here. */
package net.minecraft;


/** client.sound.SoundInstance */
public interface class_1113 {
    default boolean method_4785() { return false; } // shouldAlwaysPlay TODO-STUB
    static class_5819 method_43221() { return null; } // createRandom TODO-STUB
}
