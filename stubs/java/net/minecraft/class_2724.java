/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerRespawnS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerRespawnS2CPacket */
public class class_2724 implements class_2596<Object> {
}
