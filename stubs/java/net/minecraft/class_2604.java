/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntitySpawnS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntitySpawnS2CPacket: an entity comes into the player's view: its id, UUID, type, position, rotation and velocity. */
public record class_2604(int id, java.util.UUID uuid, class_1299<?> type, double x, double y, double z, float pitch, float yaw, float headYaw, class_243 velocity) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2604> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.id);
        buf.writeUuid(p.uuid);
        buf.writeId(class_1299.method_5890(p.type));
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeFloat(p.pitch);
        buf.writeFloat(p.yaw);
        buf.writeFloat(p.headYaw);
        buf.writeDouble(p.velocity.field_1352);
        buf.writeDouble(p.velocity.field_1351);
        buf.writeDouble(p.velocity.field_1350);
    }, buf -> new class_2604(class_2540.readVarInt(buf), buf.readUuid(), class_7923.field_41177.method_10223(buf.readId()), buf.readDouble(),
            buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readFloat(),
            new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble())));

    /** An entity as it is now (what the game's spawn data holds, such as a painting's facing, comes with its tracked data). */
    public class_2604(class_1297 e) {
        this(e.method_5628(), e.method_5667(), e.method_5864(), e.method_23317(), e.method_23318(), e.method_23321(), e.method_36455(),
                e.method_36454(), e.method_5791(), e.method_18798());
    }

    @Override public String toString() { return "EntitySpawn[#" + id + " " + class_1299.method_5890(type) + "]"; }
}
