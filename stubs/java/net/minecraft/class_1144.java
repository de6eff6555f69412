/* Stand-in of Minecraft 1.21.1 (client.sound.SoundManager) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * client.sound.SoundManager: there is no audio device, so played sounds are recorded (what, with
 * the volume the options give its category, and the pitch); tickable sounds are ticked every
 * client tick until done or stopped.
 */
public class class_1144 {
    /** One played sound. */
    public record Played(class_1113 instance, class_3414 sound, class_3419 category, float volume, float pitch,
            double x, double y, double z, long tick) {
        @Override
        public String toString() {
            return String.format("%s %s vol=%.2f pitch=%.2f", sound, category, volume, pitch);
        }
    }

    private final class_315 options;
    private final List<Played> played = new ArrayList<>();
    private final List<class_1113> playing = new ArrayList<>();
    private long ticks;

    public class_1144(class_315 options) {
        this.options = options;
    }

    // play
    public void method_4873(class_1113 sound) {
        if (!sound.method_26273()) return;
        float volume = sound.method_4781() * (options == null ? 1f : options.method_1630(sound.method_4774()));
        played.add(new Played(sound, sound.sound(), sound.method_4774(), volume, sound.method_4782(),
                sound.method_4784(), sound.method_4779(), sound.method_4778(), ticks));
        if (sound instanceof class_1117 || sound.method_4786()) playing.add(sound);
    }

    // stop
    public void method_4870(class_1113 sound) {
        playing.remove(sound);
    }

    // isPlaying
    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }

    // stopAll
    public void method_4881() {
        playing.clear();
    }

    // tick: ticks the tickable sounds, dropping the finished ones
    public void method_4876(boolean paused) {
        ticks++;
        if (paused) return;
        for (class_1113 s : List.copyOf(playing)) {
            if (s instanceof class_1117 t) {
                t.method_16896();
                if (t.method_4793()) playing.remove(s);
            }
        }
    }

    /** Every sound played so far, in order. */
    public List<Played> played() {
        return Collections.unmodifiableList(played);
    }

    /** The sounds still playing (looping or tickable and not done). */
    public List<class_1113> playing() {
        return Collections.unmodifiableList(playing);
    }
}
