/* Stand-in of Minecraft 1.21.1 (client.sound.PositionedSoundInstance) for running Daltevel here. */
package net.minecraft;


/** client.sound.PositionedSoundInstance */
public class class_1109 extends class_1102 {
    public static class_1109 method_4757(class_3414 a0, float a1, float a2) { return null; } // master TODO-STUB
    public static class_1109 method_47978(class_6880<class_3414> a0, float a1) { return null; } // master TODO-STUB
}
