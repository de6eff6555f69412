/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.PlayerActionC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.PlayerActionC2SPacket: digging, dropping items, swapping hands. */
public class class_2846 implements class_2596<class_2792> {
    private final class_2338 pos;
    private final class_2350 direction;
    private final class_2846.class_2847 action;
    private final int sequence;

    public class_2846(class_2846.class_2847 action, class_2338 pos, class_2350 direction, int sequence) {
        this.action = action;
        this.pos = pos.method_10062();
        this.direction = direction;
        this.sequence = sequence;
    }

    public class_2846(class_2846.class_2847 action, class_2338 pos, class_2350 direction) {
        this(action, pos, direction, 0);
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2846> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeEnum(p.action);
        buf.writePos(p.pos);
        // The game reads this byte back through a direction lookup that wraps the id, but this
        // stub's decoder indexes the direction values directly, so a byte of 6 or more throws
        // ArrayIndexOutOfBoundsException.
        buf.writeByte(p.direction.ordinal());
        class_2540.writeVarInt(buf, p.sequence);
    }, buf -> new class_2846(buf.readEnum(class_2847.class), buf.readPos(), class_2350.values()[buf.readUnsignedByte()], class_2540.readVarInt(buf)));

    /** getPos */
    public class_2338 method_12362() { return pos; }
    /** getDirection */
    public class_2350 method_12360() { return direction; }
    public class_2846.class_2847 method_12363() { return action; } // getAction
    /** getSequence */
    public int method_42079() { return sequence; }

    @Override public void method_11054(class_2792 listener) { listener.method_12066(this); }

    @Override public String toString() { return "PlayerAction[" + action + ", " + pos.method_23854() + ", " + direction + "]"; }

    /** network.packet.c2s.play.PlayerActionC2SPacket$Action */
    public enum class_2847 {
        field_12968("START_DESTROY_BLOCK"),
        field_12971("ABORT_DESTROY_BLOCK"),
        field_12973("STOP_DESTROY_BLOCK"),
        field_12970("DROP_ALL_ITEMS"),
        field_12975("DROP_ITEM"),
        field_12974("RELEASE_USE_ITEM"),
        field_12969("SWAP_ITEM_WITH_OFFHAND");

        private final String label;

        class_2847(String label) { this.label = label; }

        @Override public String toString() { return label; }
    }
}
