/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ChatMessageC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ChatMessageC2SPacket: a chat line (not a command). */
public record class_2797(String comp_945) implements class_2596<class_2792> {
    @Override public void method_11054(class_2792 listener) { listener.method_12048(this); }

    @Override public String toString() { return "ChatMessage[" + comp_945 + "]"; }
}
