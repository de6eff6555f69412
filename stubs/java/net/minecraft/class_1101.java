/* Stand-in of Minecraft 1.21.1 (client.sound.MovingSoundInstance) for running Daltevel here. */
package net.minecraft;

/** client.sound.MovingSoundInstance: a tickable sound that runs until it marks itself done. */
public abstract class class_1101 extends class_1102 implements class_1117 {
    private boolean done;

    protected class_1101(class_3414 sound, class_3419 category, class_5819 random) {
        super(sound, category, random);
    }

    @Override
    public boolean method_4793() {
        return done;
    }

    // setDone
    protected final void method_24876() {
        done = true;
    }
}
