/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ExplosionS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.ExplosionS2CPacket: an explosion and the knockback it gives the receiving player. */
public class class_2664 implements class_2596<Object> {
    /**
     * The game's packet also carries the block destruction type, particles and sound, which this
     * stub leaves out.
     */
    private final double x, y, z;
    private final float radius;
    private final java.util.List<class_2338> affectedBlocks;
    private final float playerVelocityX, playerVelocityY, playerVelocityZ;

    public class_2664(double x, double y, double z, float radius, java.util.List<class_2338> affectedBlocks, class_243 playerVelocity) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.affectedBlocks = java.util.List.copyOf(affectedBlocks);
        this.playerVelocityX = playerVelocity == null ? 0.0F : (float) playerVelocity.field_1352;
        this.playerVelocityY = playerVelocity == null ? 0.0F : (float) playerVelocity.field_1351;
        this.playerVelocityZ = playerVelocity == null ? 0.0F : (float) playerVelocity.field_1350;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2664> CODEC = class_9139.method_56438(class_2664::write, class_2664::new);

    private class_2664(class_9129 buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.radius = buf.readFloat();
        java.util.List<class_2338> blocks = new java.util.ArrayList<>();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) blocks.add(buf.readPos());
        this.affectedBlocks = java.util.List.copyOf(blocks);
        this.playerVelocityX = buf.readFloat();
        this.playerVelocityY = buf.readFloat();
        this.playerVelocityZ = buf.readFloat();
    }

    private void write(class_9129 buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(radius);
        class_2540.writeVarInt(buf, affectedBlocks.size());
        // Positions are written whole here; the game writes each as three byte offsets from the
        // explosion centre, so the wire format differs.
        for (class_2338 pos : affectedBlocks) buf.writePos(pos);
        buf.writeFloat(playerVelocityX);
        buf.writeFloat(playerVelocityY);
        buf.writeFloat(playerVelocityZ);
    }

    public float method_11472() { return playerVelocityX; } // getPlayerVelocityX
    public float method_11473() { return playerVelocityY; } // getPlayerVelocityY
    public float method_11474() { return playerVelocityZ; } // getPlayerVelocityZ
    /** getX */
    public double method_11475() { return x; }
    /** getY */
    public double method_11477() { return y; }
    /** getZ */
    public double method_11478() { return z; }
    /** getRadius */
    public float method_11476() { return radius; }
    /** getAffectedBlocks */
    public java.util.List<class_2338> method_11479() { return affectedBlocks; }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "Explosion[%.2f, %.2f, %.2f, radius=%.1f, blocks=%d, knockback=(%.3f, %.3f, %.3f)]",
                x, y, z, radius, affectedBlocks.size(), playerVelocityX, playerVelocityY, playerVelocityZ);
    }
}
