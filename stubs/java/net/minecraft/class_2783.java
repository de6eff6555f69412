/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityStatusEffectS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityStatusEffectS2CPacket: a status effect on an entity (the player's own, for its client). */
public record class_2783(int id, class_1293 effect) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2783> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeId(class_7923.field_41174.method_10221(p.effect.method_5579().comp_349()));
        class_2540.writeVarInt(buf, p.effect.method_5578());
        class_2540.writeVarInt(buf, p.effect.method_5584());
        buf.writeByte((p.effect.method_5591() ? 1 : 0) | (p.effect.method_5581() ? 2 : 0) | (p.effect.method_5592() ? 4 : 0));
    }, buf -> {
        int id = class_2540.readVarInt(buf);
        class_6880<class_1291> type = class_7923.field_41174.method_47983(class_7923.field_41174.method_10223(buf.readId()));
        int amplifier = class_2540.readVarInt(buf), duration = class_2540.readVarInt(buf);
        byte flags = buf.readByte();
        return new class_2783(id, new class_1293(type, duration, amplifier, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0));
    });
}
