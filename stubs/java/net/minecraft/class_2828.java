/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerMoveC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerMoveC2SPacket */
public abstract class class_2828 implements class_2596<class_2792> {
    public float method_12270(float a0) { return 0; } // getPitch TODO-STUB
    public boolean method_12273() { return false; } // isOnGround TODO-STUB
    public boolean method_36172() { return false; } // changesLook TODO-STUB
}
