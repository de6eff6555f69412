/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntitySetHeadYawS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntitySetHeadYawS2CPacket: which way an entity's head turns. */
public record class_2726(int id, float headYaw) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2726> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeFloat(p.headYaw);
    }, buf -> new class_2726(class_2540.readVarInt(buf), buf.readFloat()));
}
