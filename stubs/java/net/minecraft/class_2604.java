/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntitySpawnS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntitySpawnS2CPacket: an entity comes into the player's view: its id, UUID, type, position, rotation, velocity and spawn data. */
public record class_2604(int id, java.util.UUID uuid, class_1299<?> type, double x, double y, double z, float pitch, float yaw, float headYaw, int entityData, class_243 velocity) implements class_2596<Object> {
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
        class_2540.writeVarInt(buf, p.entityData);
        buf.writeDouble(p.velocity.field_1352);
        buf.writeDouble(p.velocity.field_1351);
        buf.writeDouble(p.velocity.field_1350);
    }, buf -> new class_2604(class_2540.readVarInt(buf), buf.readUuid(), class_7923.field_41177.method_10223(buf.readId()), buf.readDouble(),
            buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readFloat(), class_2540.readVarInt(buf),
            new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble())));

    /** An entity as it is now, with spawn data (a painting's facing, a falling block's state, a projectile's owner). */
    public class_2604(class_1297 e, int entityData) {
        this(e.method_5628(), e.method_5667(), e.method_5864(), e.method_23317(), e.method_23318(), e.method_23321(), e.method_36455(),
                e.method_36454(), e.method_5791(), entityData, e.method_18798());
    }

    @Override public String toString() { return "EntitySpawn[#" + id + " " + class_1299.method_5890(type) + "]"; }
}
