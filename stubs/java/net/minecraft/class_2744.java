/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityEquipmentUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityEquipmentUpdateS2CPacket: what an entity holds and wears. */
public record class_2744(int id, java.util.Map<class_1304, class_1799> equipment) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2744> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        // The stub sends a VarInt count and then a plain enum per slot; Minecraft's packet sends
        // no count and marks each slot byte with 0x80 while more entries follow.
        class_2540.writeVarInt(buf, p.equipment.size());
        p.equipment.forEach((slot, stack) -> {
            buf.writeEnum(slot);
            class_1799.field_49268.encode(buf, stack);
        });
    }, buf -> {
        int id = class_2540.readVarInt(buf);
        java.util.Map<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
        for (int n = class_2540.readVarInt(buf); n > 0; n--) equipment.put(buf.readEnum(class_1304.class), class_1799.field_49268.decode(buf));
        return new class_2744(id, equipment);
    });
}
