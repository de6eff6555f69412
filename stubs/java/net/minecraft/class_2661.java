/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.common.DisconnectS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.common.DisconnectS2CPacket: why the server closes the connection. */
public record class_2661(class_2561 comp_2275) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2661> CODEC = class_9139.method_56438((p, buf) -> buf.writeText(p.comp_2275),
            buf -> new class_2661(buf.readText()));

    @Override public String toString() { return "Disconnect[" + (comp_2275 == null ? "" : comp_2275.getString()) + "]"; }
}
