/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.CloseHandledScreenC2SPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.c2s.play.CloseHandledScreenC2SPacket: the client closed its container screen. */
public record class_2815(int syncId) implements class_2596<class_2792> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2815> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
    }, buf -> new class_2815(class_2540.readVarInt(buf)));

    @Override public void method_11054(class_2792 listener) { listener.onCloseHandledScreen(this); }
}
