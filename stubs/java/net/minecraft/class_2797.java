/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.ChatMessageC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.ChatMessageC2SPacket: a chat line (not a command). */
public record class_2797(String comp_945) implements class_2596<class_2792> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2797> CODEC = class_9139.method_56438((p, buf) -> class_9135.field_48554.encode(buf, p.comp_945),
            buf -> new class_2797(class_9135.field_48554.decode(buf)));

    @Override public void method_11054(class_2792 listener) { listener.method_12048(this); }

    @Override public String toString() { return "ChatMessage[" + comp_945 + "]"; }
}
