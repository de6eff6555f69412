/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.CommandExecutionC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.CommandExecutionC2SPacket: an unsigned command line (without the slash). */
public record class_7472(String comp_808) implements class_2596<class_2792> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_7472> CODEC = class_9139.method_56438((p, buf) -> class_9135.field_48554.encode(buf, p.comp_808),
            buf -> new class_7472(class_9135.field_48554.decode(buf)));

    @Override public void method_11054(class_2792 listener) { listener.method_43667(this); }

    @Override public String toString() { return "CommandExecution[/" + comp_808 + "]"; }
}
