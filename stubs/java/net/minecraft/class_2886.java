/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerInteractItemC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerInteractItemC2SPacket: a right click with an item, not at a block. */
public class class_2886 implements class_2596<class_2792> {
    private final class_1268 hand;
    private final int sequence;
    private final float yaw, pitch;

    public class_2886(class_1268 hand, int sequence, float yaw, float pitch) {
        this.hand = hand;
        this.sequence = sequence;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2886> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeEnum(p.hand);
        class_2540.writeVarInt(buf, p.sequence);
        buf.writeFloat(p.yaw);
        buf.writeFloat(p.pitch);
    }, buf -> new class_2886(buf.readEnum(class_1268.class), class_2540.readVarInt(buf), buf.readFloat(), buf.readFloat()));

    /** getHand */
    public class_1268 method_12551() { return hand; }
    /** getSequence */
    public int method_42081() { return sequence; }
    public float yaw() { return yaw; }
    public float pitch() { return pitch; }

    @Override public void method_11054(class_2792 listener) { listener.method_12065(this); }

    @Override public String toString() { return "PlayerInteractItem[" + hand + "]"; }
}
