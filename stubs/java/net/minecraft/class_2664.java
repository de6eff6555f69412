/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ExplosionS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.ExplosionS2CPacket */
public class class_2664 implements class_2596<Object> {
    public float method_11472() { return 0; } // getPlayerVelocityX TODO-STUB
    public float method_11473() { return 0; } // getPlayerVelocityY TODO-STUB
    public float method_11474() { return 0; } // getPlayerVelocityZ TODO-STUB
}
