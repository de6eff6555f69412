/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.HandSwingC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.HandSwingC2SPacket */
public class class_2879 implements class_2596<class_2792> {
}
