/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.RemoveEntityStatusEffectS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.RemoveEntityStatusEffectS2CPacket: a status effect ended. */
public record class_2718(int id, class_6880<class_1291> effect) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2718> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeId(class_7923.field_41174.method_10221(p.effect.comp_349()));
    }, buf -> new class_2718(class_2540.readVarInt(buf), class_7923.field_41174.method_47983(class_7923.field_41174.method_10223(buf.readId()))));
}
