/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ClientStatusC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ClientStatusC2SPacket: the client asks to respawn (or for its stats). */
public class class_2799 implements class_2596<class_2792> {
    private final class_2799.class_2800 mode;

    public class_2799(class_2799.class_2800 mode) { this.mode = mode; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2799> CODEC = class_9139.method_56438((p, buf) -> buf.writeEnum(p.mode),
            buf -> new class_2799(buf.readEnum(class_2800.class)));

    /** getMode */
    public class_2799.class_2800 method_12119() { return mode; }

    @Override public void method_11054(class_2792 listener) { listener.method_12068(this); }

    @Override public String toString() { return "ClientStatus[" + mode + "]"; }

    /** network.packet.c2s.play.ClientStatusC2SPacket$Mode */
    public enum class_2800 {
        field_12774("PERFORM_RESPAWN"),
        field_12775("REQUEST_STATS");

        private final String label;

        class_2800(String label) { this.label = label; }

        @Override public String toString() { return label; }
    }
}
