/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerRemoveS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.PlayerRemoveS2CPacket: players left the server; their player list rows go. */
public record class_7828(java.util.List<java.util.UUID> profileIds) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_7828> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.profileIds.size());
        for (java.util.UUID id : p.profileIds) buf.writeUuid(id);
    }, buf -> {
        java.util.List<java.util.UUID> ids = new java.util.ArrayList<>();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) ids.add(buf.readUuid());
        return new class_7828(ids);
    });
}
