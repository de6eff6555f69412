/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.HandSwingC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.HandSwingC2SPacket */
public class class_2879 implements class_2596<class_2792> {
    private final class_1268 hand;

    public class_2879(class_1268 hand) { this.hand = hand; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2879> CODEC = class_9139.method_56438((p, buf) -> buf.writeEnum(p.hand),
            buf -> new class_2879(buf.readEnum(class_1268.class)));

    /** getHand */
    public class_1268 method_12512() { return hand; }

    @Override public void method_11054(class_2792 listener) { listener.method_12052(this); }

    @Override public String toString() { return "HandSwing[" + hand + "]"; }
}
