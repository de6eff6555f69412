/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityPositionS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntityPositionS2CPacket: where an entity is now, its rotation and whether it stands on ground. */
public record class_2777(int id, double x, double y, double z, float yaw, float pitch, boolean onGround) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2777> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeFloat(p.yaw);
        buf.writeFloat(p.pitch);
        buf.writeBoolean(p.onGround);
    }, buf -> new class_2777(class_2540.readVarInt(buf), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readBoolean()));
}
