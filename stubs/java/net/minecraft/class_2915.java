/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.login.LoginHelloC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.login.LoginHelloC2SPacket */
public class class_2915 implements class_2596<class_2911> {
    public String comp_765() { return null; } // name TODO-STUB
}
