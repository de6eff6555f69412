/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.UpdateSelectedSlotC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.UpdateSelectedSlotC2SPacket: the client picked another hotbar slot. */
public class class_2868 implements class_2596<class_2792> {
    private final int selectedSlot;

    public class_2868(int selectedSlot) { this.selectedSlot = selectedSlot; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2868> CODEC = class_9139.method_56438((p, buf) -> buf.writeShort(p.selectedSlot),
            buf -> new class_2868(buf.readShort()));

    /** getSelectedSlot */
    public int method_12442() { return selectedSlot; }

    @Override public void method_11054(class_2792 listener) { listener.method_12080(this); }

    @Override public String toString() { return "UpdateSelectedSlot[" + selectedSlot + "]"; }
}
