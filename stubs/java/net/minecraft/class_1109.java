/* Stand-in of Minecraft 1.21.1 (client.sound.PositionedSoundInstance) for running Daltevel here. */
package net.minecraft;

/** client.sound.PositionedSoundInstance: a sound at a place, or a relative "master" UI sound. */
public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, boolean repeat,
            int repeatDelay, boolean relative, double x, double y, double z) {
        super(sound, category, random);
        this.field_5442 = volume;
        this.field_5441 = pitch;
        this.field_5446 = repeat;
        this.field_5451 = repeatDelay;
        this.field_18936 = relative;
        this.field_5439 = x;
        this.field_5450 = y;
        this.field_5449 = z;
    }

    public class_1109(class_3414 sound, class_3419 category, float volume, float pitch, class_5819 random, double x,
            double y, double z) {
        this(sound, category, volume, pitch, random, false, 0, false, x, y, z);
    }

    // master(sound, pitch, volume)
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        // The game also gives these sounds no attenuation. This stub has no attenuation type, so
        // it cannot be set or checked.
        return new class_1109(sound, class_3419.field_15250, volume, pitch, class_1113.method_43221(), false, 0, true, 0, 0, 0);
    }

    // master(sound entry, pitch)
    public static class_1109 method_47978(class_6880<class_3414> sound, float pitch) {
        return method_4757(sound.comp_349(), pitch, 0.25f);
    }

    // master(sound, pitch)
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return method_4757(sound, pitch, 0.25f);
    }
}
