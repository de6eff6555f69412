/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntityVelocityUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.EntityVelocityUpdateS2CPacket: an entity's velocity, in 1/8000 block steps. */
public class class_2743 implements class_2596<Object> {
    private final int entityId;
    private final int velocityX, velocityY, velocityZ;

    public class_2743(class_1297 entity) {
        this(entity.method_5628(), entity.method_18798());
    }

    public class_2743(int entityId, class_243 velocity) {
        this.entityId = entityId;
        this.velocityX = (int) (Math.max(-3.9, Math.min(3.9, velocity.field_1352)) * 8000.0);
        this.velocityY = (int) (Math.max(-3.9, Math.min(3.9, velocity.field_1351)) * 8000.0);
        this.velocityZ = (int) (Math.max(-3.9, Math.min(3.9, velocity.field_1350)) * 8000.0);
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2743> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.entityId);
        buf.writeShort(p.velocityX);
        buf.writeShort(p.velocityY);
        buf.writeShort(p.velocityZ);
    }, buf -> new class_2743(class_2540.readVarInt(buf), new class_243(buf.readShort() / 8000.0, buf.readShort() / 8000.0, buf.readShort() / 8000.0)));

    public double method_11815() { return velocityX / 8000.0; } // getVelocityX
    public double method_11816() { return velocityY / 8000.0; } // getVelocityY
    public int method_11818() { return entityId; } // getEntityId
    public double method_11819() { return velocityZ / 8000.0; } // getVelocityZ

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "EntityVelocityUpdate[id=%d, %.4f, %.4f, %.4f]",
                entityId, method_11815(), method_11816(), method_11819());
    }
}
