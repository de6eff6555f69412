/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerPositionLookS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerPositionLookS2CPacket */
public class class_2708 implements class_2596<Object> {
}
