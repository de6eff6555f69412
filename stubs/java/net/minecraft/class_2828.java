/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerMoveC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerMoveC2SPacket: where the client put its player, and whether it stands on ground. */
public abstract class class_2828 implements class_2596<class_2792> {
    protected final double x, y, z;
    protected final float yaw, pitch;
    protected final boolean onGround;
    protected final boolean changePosition;
    protected final boolean changeLook;

    protected class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean changePosition, boolean changeLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.changePosition = changePosition;
        this.changeLook = changeLook;
    }

    /** getX(currentX) */
    public double method_12269(double current) { return changePosition ? x : current; }
    /** getY(currentY) */
    public double method_12268(double current) { return changePosition ? y : current; }
    /** getZ(currentZ) */
    public double method_12274(double current) { return changePosition ? z : current; }
    /** getYaw(currentYaw) */
    public float method_12271(float current) { return changeLook ? yaw : current; }
    public float method_12270(float a0) { return changeLook ? pitch : a0; } // getPitch
    public boolean method_12273() { return onGround; } // isOnGround
    /** changesPosition */
    public boolean method_36171() { return changePosition; }
    public boolean method_36172() { return changeLook; } // changesLook

    @Override public void method_11054(class_2792 listener) { listener.method_12063(this); }

    /**
     * Unlike the game's packet, which keeps Object's toString, this stub prints the fields it
     * carries: the position to three decimals, or "-" when it has none, then yaw and pitch only
     * for look packets, then ", onGround" when that flag is set. For example, a class_2829 at (1,
     * 64.5, -2) standing on ground gives "class_2829[1.000, 64.500, -2.000, onGround]", and the
     * subclass then swaps the simple name for "MovePosition".
     */
    @Override public String toString() {
        return getClass().getSimpleName() + "[" + (changePosition ? String.format(java.util.Locale.ROOT, "%.3f, %.3f, %.3f", x, y, z) : "-")
                + (changeLook ? String.format(java.util.Locale.ROOT, ", yaw=%.1f, pitch=%.1f", yaw, pitch) : "")
                + (onGround ? ", onGround" : "") + "]";
    }

    /** network.packet.c2s.play.PlayerMoveC2SPacket$PositionAndOnGround */
    public static class class_2829 extends class_2828 {
        /** Stand-in helper: the packet's codec. */
        public static final class_9139<class_9129, class_2829> CODEC = class_9139.method_56438((p, buf) -> {
            buf.writeDouble(p.x);
            buf.writeDouble(p.y);
            buf.writeDouble(p.z);
            buf.writeBoolean(p.onGround);
        }, buf -> new class_2829(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readBoolean()));

        public class_2829(double x, double y, double z, boolean onGround) { super(x, y, z, 0.0F, 0.0F, onGround, true, false); }
        @Override public String toString() { return "MovePosition" + super.toString().substring(getClass().getSimpleName().length()); }
    }

    /** network.packet.c2s.play.PlayerMoveC2SPacket$Full */
    public static class class_2830 extends class_2828 {
        /** Stand-in helper: the packet's codec. */
        public static final class_9139<class_9129, class_2830> CODEC = class_9139.method_56438((p, buf) -> {
            buf.writeDouble(p.x);
            buf.writeDouble(p.y);
            buf.writeDouble(p.z);
            buf.writeFloat(p.yaw);
            buf.writeFloat(p.pitch);
            buf.writeBoolean(p.onGround);
        }, buf -> new class_2830(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat(), buf.readFloat(), buf.readBoolean()));

        public class_2830(double x, double y, double z, float yaw, float pitch, boolean onGround) { super(x, y, z, yaw, pitch, onGround, true, true); }
        @Override public String toString() { return "MoveFull" + super.toString().substring(getClass().getSimpleName().length()); }
    }

    /** network.packet.c2s.play.PlayerMoveC2SPacket$LookAndOnGround */
    public static class class_2831 extends class_2828 {
        /** Stand-in helper: the packet's codec. */
        public static final class_9139<class_9129, class_2831> CODEC = class_9139.method_56438((p, buf) -> {
            buf.writeFloat(p.yaw);
            buf.writeFloat(p.pitch);
            buf.writeBoolean(p.onGround);
        }, buf -> new class_2831(buf.readFloat(), buf.readFloat(), buf.readBoolean()));

        public class_2831(float yaw, float pitch, boolean onGround) { super(0.0, 0.0, 0.0, yaw, pitch, onGround, false, true); }
        @Override public String toString() { return "MoveLook" + super.toString().substring(getClass().getSimpleName().length()); }
    }

    /** network.packet.c2s.play.PlayerMoveC2SPacket$OnGroundOnly */
    public static class class_5911 extends class_2828 {
        /** Stand-in helper: the packet's codec. */
        public static final class_9139<class_9129, class_5911> CODEC = class_9139.method_56438((p, buf) -> {
            buf.writeBoolean(p.onGround);
        }, buf -> new class_5911(buf.readBoolean()));

        public class_5911(boolean onGround) { super(0.0, 0.0, 0.0, 0.0F, 0.0F, onGround, false, false); }
        @Override public String toString() { return "MoveOnGround" + super.toString().substring(getClass().getSimpleName().length()); }
    }
}
