/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.TitleFadeS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.TitleFadeS2CPacket */
public class class_5905 implements class_2596<Object> {
    public class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) {} // TODO-STUB
}
