/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.CommandExecutionC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.CommandExecutionC2SPacket: an unsigned command line (without the slash). */
public record class_7472(String comp_808) implements class_2596<class_2792> {
    @Override public void method_11054(class_2792 listener) { listener.method_43667(this); }

    @Override public String toString() { return "CommandExecution[/" + comp_808 + "]"; }
}
