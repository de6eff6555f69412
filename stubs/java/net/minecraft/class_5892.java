/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.DeathMessageS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.DeathMessageS2CPacket: the player died: its client shows the death screen with the message. */
public record class_5892(int playerId, class_2561 message) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_5892> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.playerId);
        buf.writeText(p.message);
    }, buf -> new class_5892(class_2540.readVarInt(buf), buf.readText()));
}
