/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerPositionLookS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.PlayerPositionLookS2CPacket: the server moves the player (a teleport). */
public class class_2708 implements class_2596<Object> {
    private final double x, y, z;
    private final float yaw, pitch;
    private final int teleportId;

    /**
     * Minecraft's packet also holds flags saying which of these values are relative to the
     * player's current position; this stub has none.
     */
    public class_2708(double x, double y, double z, float yaw, float pitch, int teleportId) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.teleportId = teleportId;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2708> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeDouble(p.x);
        buf.writeDouble(p.y);
        buf.writeDouble(p.z);
        buf.writeFloat(p.yaw);
        buf.writeFloat(p.pitch);
        class_2540.writeVarInt(buf, p.teleportId);
    }, buf -> new class_2708(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), class_2540.readVarInt(buf)));

    /** getX */
    public double method_11734() { return x; }
    /** getY */
    public double method_11735() { return y; }
    /** getZ */
    public double method_11738() { return z; }
    /** getYaw */
    public float method_11736() { return yaw; }
    /** getPitch */
    public float method_11739() { return pitch; }
    /** getTeleportId */
    public int method_11737() { return teleportId; }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "PlayerPositionLook[%.2f, %.2f, %.2f, yaw=%.1f, pitch=%.1f, id=%d]",
                x, y, z, yaw, pitch, teleportId);
    }
}
