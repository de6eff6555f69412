/* Stand-in of Minecraft 1.21.1 (network.ClientConnection) for running Daltevel here. */
package net.minecraft;


/** network.ClientConnection */
public class class_2535 {
    public java.net.SocketAddress method_10755() { return null; } // getAddress TODO-STUB
    public class_2598 field_11643; // side 
    public java.net.SocketAddress field_11645; // address 
}
