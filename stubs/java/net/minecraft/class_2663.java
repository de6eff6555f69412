/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityStatusS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityStatusS2CPacket: an entity status: 2 it was hurt, 3 it died. */
public record class_2663(int id, byte status) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2663> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeInt(p.id);
        buf.writeByte(p.status);
    }, buf -> new class_2663(buf.readInt(), buf.readByte()));
}
