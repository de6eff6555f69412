/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.BlockUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.BlockUpdateS2CPacket: one block's new state, for a player who has its chunk. */
public class class_2626 implements class_2596<Object> {
    private final class_2338 pos;
    private final class_2680 state;

    public class_2626(class_2338 pos, class_2680 state) {
        this.pos = pos.method_10062();
        this.state = state;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2626> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writePos(p.pos);
        class_2540.writeVarInt(buf, class_2248.field_10651.method_10206(p.state));
    }, buf -> new class_2626(buf.readPos(), class_2248.field_10651.method_10200(class_2540.readVarInt(buf))));

    /** getPos */
    public class_2338 method_11309() { return pos; }
    /** getState */
    public class_2680 method_11308() { return state; }

    @Override public String toString() { return "BlockUpdate[" + pos + ", " + state + "]"; }
}
