/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.CreativeInventoryActionC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.CreativeInventoryActionC2SPacket: a creative player puts a stack in a slot (-1 drops it). */
public class class_2873 implements class_2596<class_2792> {
    private final int slot;
    private final class_1799 stack;

    public class_2873(int slot, class_1799 stack) {
        this.slot = slot;
        this.stack = stack;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2873> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeShort(p.slot);
        class_1799.field_49268.encode(buf, p.stack == null ? class_1799.field_8037 : p.stack);
    }, buf -> new class_2873(buf.readShort(), class_1799.field_49268.decode(buf)));

    /** getSlot: a player screen handler slot (36-44 the hotbar). */
    public int method_12479() { return slot; }
    /** getStack */
    public class_1799 method_12480() { return stack; }

    @Override public void method_11054(class_2792 listener) { listener.method_12070(this); }

    @Override public String toString() { return "CreativeInventoryAction[slot=" + slot + ", " + stack + "]"; }
}
