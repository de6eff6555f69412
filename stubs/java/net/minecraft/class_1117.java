/* Stand-in of Minecraft 1.21.1 (client.sound.TickableSoundInstance) for running Daltevel here. */
package net.minecraft;

/** client.sound.TickableSoundInstance: ticked by the sound manager every client tick until done. */
public interface class_1117 extends class_1113 {
    // isDone
    boolean method_4793();

    // tick
    void method_16896();
}
