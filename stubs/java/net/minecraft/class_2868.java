/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.UpdateSelectedSlotC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.UpdateSelectedSlotC2SPacket: the client picked another hotbar slot. */
public class class_2868 implements class_2596<class_2792> {
    private final int selectedSlot;

    public class_2868(int selectedSlot) { this.selectedSlot = selectedSlot; }

    /** getSelectedSlot */
    public int method_12442() { return selectedSlot; }

    @Override public void method_11054(class_2792 listener) { listener.method_12080(this); }

    @Override public String toString() { return "UpdateSelectedSlot[" + selectedSlot + "]"; }
}
