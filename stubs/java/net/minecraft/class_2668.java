/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.GameStateChangeS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.GameStateChangeS2CPacket: a change of game state: 3 game mode, 7 rain and 8 thunder strength. */
public record class_2668(int reason, float value) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2668> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeByte(p.reason);
        buf.writeFloat(p.value);
    }, buf -> new class_2668(buf.readUnsignedByte(), buf.readFloat()));
}
