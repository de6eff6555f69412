/* Stand-in of Minecraft 1.21.1 (server.network.ServerPlayNetworkHandler) for running Daltevel here. */
package net.minecraft;


/** server.network.ServerPlayNetworkHandler */
public class class_3244 extends class_8609 implements class_2792 {
    public void method_14363(double a0, double a1, double a2, float a3, float a4) {  } // requestTeleport TODO-STUB
    public java.net.SocketAddress method_48107() { return null; } // getConnectionAddress TODO-STUB
    public class_3222 field_14140; // player 
}
