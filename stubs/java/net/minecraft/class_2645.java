/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.CloseScreenS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.CloseScreenS2CPacket: the server closed the player's container screen. */
public record class_2645(int syncId) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2645> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
    }, buf -> new class_2645(class_2540.readVarInt(buf)));
}
