/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerInteractBlockC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerInteractBlockC2SPacket */
public class class_2885 implements class_2596<class_2792> {
    public class_1268 method_12546() { return null; } // getHand TODO-STUB
}
