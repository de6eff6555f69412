/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ChatCommandSignedC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ChatCommandSignedC2SPacket: a command line with (here unused) signing data. */
public record class_9449(String comp_808, java.time.Instant comp_809, long comp_810) implements class_2596<class_2792> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_9449> CODEC = class_9139.method_56438((p, buf) -> {
        class_9135.field_48554.encode(buf, p.comp_808);
        buf.writeLong(p.comp_809.toEpochMilli());
        buf.writeLong(p.comp_810);
    }, buf -> new class_9449(class_9135.field_48554.decode(buf), java.time.Instant.ofEpochMilli(buf.readLong()), buf.readLong()));

    public class_9449(String command) {
        this(command, java.time.Instant.now(), 0L);
    }

    @Override public void method_11054(class_2792 listener) { listener.method_58580(this); }

    @Override public String toString() { return "ChatCommandSigned[/" + comp_808 + "]"; }
}
