/* Stand-in of Minecraft 1.21.1 (client.sound.MovingSoundInstance) for running Daltevel here. */
package net.minecraft;


/** client.sound.MovingSoundInstance */
public abstract class class_1101 extends class_1102 implements class_1117 {
    public void method_24876() {  } // setDone TODO-STUB
}
