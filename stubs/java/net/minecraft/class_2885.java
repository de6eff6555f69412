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
