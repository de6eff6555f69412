/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityTrackerUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityTrackerUpdateS2CPacket: an entity's tracked data (flags, name, pose, health, ...), as the entity writes it for its clients. */
public record class_2739(int id, byte[] data) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2739> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeByteArray(p.data);
    }, buf -> new class_2739(class_2540.readVarInt(buf), buf.readByteArray()));

    @Override public String toString() { return "EntityTrackerUpdate[#" + id + ", " + data.length + " bytes]"; }
}
