/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityVelocityUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.EntityVelocityUpdateS2CPacket */
public class class_2743 implements class_2596<Object> {
    public double method_11815() { return 0; } // getVelocityX TODO-STUB
    public double method_11816() { return 0; } // getVelocityY TODO-STUB
    public int method_11818() { return 0; } // getEntityId TODO-STUB
    public double method_11819() { return 0; } // getVelocityZ TODO-STUB
}
