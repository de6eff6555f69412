/* Stand-in of Minecraft 1.21.1 (client.sound.AbstractSoundInstance) for running Daltevel here. */
package net.minecraft;

/** client.sound.AbstractSoundInstance: the fields of a sound instance. */
public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 category;
    protected final class_5819 random;
    protected float field_5442 = 1.0f; // volume
    protected float field_5441 = 1.0f; // pitch
    protected double field_5439, field_5450, field_5449; // x, y, z
    protected boolean field_5446; // repeat
    protected int field_5451; // repeatDelay
    protected boolean field_18936; // relative

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
        this.category = category;
        this.random = random;
    }

    @Override public class_3414 sound() { return sound; }
    @Override public class_3419 method_4774() { return category; }
    @Override public boolean method_4786() { return field_5446; }
    @Override public boolean method_4787() { return field_18936; }
    @Override public int method_4780() { return field_5451; }
    @Override public float method_4781() { return field_5442; }
    @Override public float method_4782() { return field_5441; }
    @Override public double method_4784() { return field_5439; }
    @Override public double method_4779() { return field_5450; }
    @Override public double method_4778() { return field_5449; }

    @Override
    public String toString() {
        // Shows the sound event, while the game shows the sound's id here.
        return "SoundInstance[" + sound + "]";
    }
}
