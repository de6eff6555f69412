/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.common.CustomPayloadC2SPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.c2s.common.CustomPayloadC2SPacket: a mod's payload from the client: its id and the bytes its codec wrote. */
public record class_2817(class_2960 id, byte[] data) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2817> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeId(p.id);
        buf.writeByteArray(p.data);
    }, buf -> new class_2817(buf.readId(), buf.readByteArray()));

    /** During login the login handler takes it (the channel registration of the game's configuration phase). */
    @Override public void method_11054(Object listener) {
        if (listener instanceof class_2792 play) play.onCustomPayload(this);
        else if (listener instanceof class_3248 login) login.onCustomPayload(this);
    }
}
