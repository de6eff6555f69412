/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.PlayerSpawnPositionS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.PlayerSpawnPositionS2CPacket: the world's spawn point. */
public record class_2759(class_2338 pos, float angle) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2759> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writePos(p.pos);
        buf.writeFloat(p.angle);
    }, buf -> new class_2759(buf.readPos(), buf.readFloat()));
}
