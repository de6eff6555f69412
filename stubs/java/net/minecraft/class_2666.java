/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.UnloadChunkS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.UnloadChunkS2CPacket: a chunk left the player's view: the client drops it. */
public record class_2666(int chunkX, int chunkZ) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2666> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeInt(p.chunkX);
        buf.writeInt(p.chunkZ);
    }, buf -> new class_2666(buf.readInt(), buf.readInt()));
}
