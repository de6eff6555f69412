/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityAnimationS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityAnimationS2CPacket: an entity's animation: 0 swings the main hand, 3 the off hand. */
public record class_2616(int id, int animation) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2616> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeByte(p.animation);
    }, buf -> new class_2616(class_2540.readVarInt(buf), buf.readUnsignedByte()));
}
