/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerActionC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerActionC2SPacket */
public class class_2846 implements class_2596<class_2792> {
    public class_2846.class_2847 method_12363() { return null; } // getAction TODO-STUB

    /** network.packet.c2s.play.PlayerActionC2SPacket$Action */
    public enum class_2847 {
        field_12968;
    }
}
