/* Stand-in of Minecraft 1.21.1 (client.sound.SoundInstance) for running Daltevel here. */
package net.minecraft;

/** client.sound.SoundInstance: one sound to play, with category, volume, pitch and position. */
public interface class_1113 {
    /** The sound event (the game keeps its id; this stand-in keeps the event). */
    class_3414 sound();

    // getCategory
    class_3419 method_4774();

    // isRepeatable
    boolean method_4786();

    // isRelative
    boolean method_4787();

    // getRepeatDelay
    int method_4780();

    // getVolume
    float method_4781();

    // getPitch
    float method_4782();

    // getX
    double method_4784();

    // getY
    double method_4779();

    // getZ
    double method_4778();

    // shouldAlwaysPlay
    default boolean method_4785() {
        return false;
    }

    // canPlay
    default boolean method_26273() {
        return true;
    }

    // createRandom
    static class_5819 method_43221() {
        return class_5819.method_43049(System.nanoTime());
    }
}
