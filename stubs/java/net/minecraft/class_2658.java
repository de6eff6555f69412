/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.common.CustomPayloadS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.common.CustomPayloadS2CPacket: a mod's payload: its id and the bytes its codec wrote. */
public record class_2658(class_2960 id, byte[] data) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2658> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeId(p.id);
        buf.writeByteArray(p.data);
    }, buf -> new class_2658(buf.readId(), buf.readByteArray()));
}
