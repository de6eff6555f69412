/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ChatCommandSignedC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ChatCommandSignedC2SPacket: a command line with (here unused) signing data. */
public record class_9449(String comp_808, java.time.Instant comp_809, long comp_810) implements class_2596<class_2792> {
    public class_9449(String command) {
        this(command, java.time.Instant.now(), 0L);
    }

    @Override public void method_11054(class_2792 listener) { listener.method_58580(this); }

    @Override public String toString() { return "ChatCommandSigned[/" + comp_808 + "]"; }
}
