/* Stand-in of Minecraft 1.21.1 (server.network.ServerCommonNetworkHandler) for running Daltevel here. */
package net.minecraft;


/** server.network.ServerCommonNetworkHandler: sending packets to a client and disconnecting it. */
public abstract class class_8609 {
    protected final net.minecraft.server.MinecraftServer field_45012; // server
    protected final class_2535 field_45013; // connection
    private int latency;

    protected class_8609(net.minecraft.server.MinecraftServer server, class_2535 connection, int latency) {
        this.field_45012 = server;
        this.field_45013 = connection;
        this.latency = latency;
    }

    public void method_14364(class_2596 a0) { method_52391(a0, null); } // sendPacket

    public void method_52391(class_2596 a0, class_7648 a1) { // send
        field_45013.method_10752(a0, a1);
    }

    public void method_52396(class_2561 a0) { // disconnect
        field_45013.method_10752(new class_2661(a0), null);
        field_45013.method_10747(a0);
        field_45012.submitAndJoin(field_45013::method_10768);
    }

    public int method_52405() { return latency; } // getLatency
    /** Stand-in helper: the round trip time the client reports, in ms. */
    public void setLatency(int latency) { this.latency = latency; }

    /** isConnectionOpen */
    public boolean method_52401() { return field_45013.method_10758(); }
    /** The connection. */
    public class_2535 connection() { return field_45013; }

    /** onDisconnected(reason): the connection is gone. */
    public void method_10839(class_2561 reason) {}

    /** tick */
    public void method_18784() {}
}
