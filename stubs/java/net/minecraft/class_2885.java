/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerInteractBlockC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerInteractBlockC2SPacket: a right click on a block face. */
public class class_2885 implements class_2596<class_2792> {
    private final class_1268 hand;
    private final class_3965 blockHitResult;
    private final int sequence;

    public class_2885(class_1268 hand, class_3965 blockHitResult, int sequence) {
        this.hand = hand;
        this.blockHitResult = blockHitResult;
        this.sequence = sequence;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2885> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeEnum(p.hand);
        class_3965 hit = p.blockHitResult;
        buf.writePos(hit.method_17777());
        // The game writes the side as a varint enum and the hit point as three floats relative to
        // the block position; this stub writes a byte and three absolute doubles.
        buf.writeByte(hit.method_17780().ordinal());
        buf.writeDouble(hit.method_17784().field_1352);
        buf.writeDouble(hit.method_17784().field_1351);
        buf.writeDouble(hit.method_17784().field_1350);
        buf.writeBoolean(hit.isInsideBlock());
        class_2540.writeVarInt(buf, p.sequence);
    }, buf -> {
        class_1268 hand = buf.readEnum(class_1268.class);
        class_2338 pos = buf.readPos();
        class_2350 side = class_2350.values()[buf.readUnsignedByte()];
        class_243 at = new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
        return new class_2885(hand, new class_3965(at, side, pos, buf.readBoolean()), class_2540.readVarInt(buf));
    });

    public class_1268 method_12546() { return hand; } // getHand
    /** getBlockHitResult */
    public class_3965 method_12543() { return blockHitResult; }
    /** getSequence */
    public int method_42080() { return sequence; }

    @Override public void method_11054(class_2792 listener) { listener.method_12046(this); }

    @Override public String toString() {
        return "PlayerInteractBlock[" + hand + ", " + blockHitResult.method_17777().method_23854() + " " + blockHitResult.method_17780() + "]";
    }
}
