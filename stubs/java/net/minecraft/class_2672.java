/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ChunkDataS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.ChunkDataS2CPacket: a whole chunk (its chunk data) sent to a player who comes into its range. */
public class class_2672 implements class_2596<Object> {
    private final int chunkX, chunkZ;
    private final class_6603 chunkData;

    public class_2672(class_2818 chunk) {
        this.chunkX = chunk.method_12004().field_9181;
        this.chunkZ = chunk.method_12004().field_9180;
        this.chunkData = new class_6603(chunk);
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2672> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeInt(p.chunkX);
        buf.writeInt(p.chunkZ);
        p.chunkData.write(buf);
    }, class_2672::new);

    private class_2672(class_9129 buf) {
        this.chunkX = buf.readInt();
        this.chunkZ = buf.readInt();
        this.chunkData = new class_6603(buf);
    }

    /** getChunkX */
    public int method_11523() { return chunkX; }
    /** getChunkZ */
    public int method_11524() { return chunkZ; }
    /** getChunkData */
    public class_6603 method_38598() { return chunkData; }

    @Override public String toString() {
        return "ChunkData[" + chunkX + ", " + chunkZ + ", " + chunkData.getSectionsData().length + " bytes]";
    }
}
