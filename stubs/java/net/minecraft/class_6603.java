/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ChunkData) for running Daltevel here. */
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;

/**
 * network.packet.s2c.play.ChunkData: a chunk's sections as bytes (each section's packet form, in
 * order, in a buffer sized by method_38589) and its block entities.
 */
public class class_6603 {
    private final byte[] sectionsData;
    private final List<class_2586> blockEntities;
    /** The block entities' positions, as the client gets them (their initial chunk data is empty for the stand-in's block entities). */
    private final List<class_2338> positions = new ArrayList<>();

    public class_6603(class_2818 chunk) {
        this.sectionsData = new byte[method_38589(chunk)];
        method_38591(new class_2540(getWritableSectionsDataBuf()), chunk);
        this.blockEntities = new ArrayList<>(chunk.method_12214().values());
        for (class_2586 be : blockEntities) positions.add(be.method_11016());
    }

    /** Stand-in helper: the chunk data as the packet's codec read it. */
    class_6603(class_9129 buf) {
        this.sectionsData = buf.readByteArray();
        this.blockEntities = List.of();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) positions.add(buf.readPos());
    }

    void write(class_9129 buf) {
        buf.writeByteArray(sectionsData);
        class_2540.writeVarInt(buf, positions.size());
        for (class_2338 pos : positions) buf.writePos(pos);
    }

    /** getSectionsPacketSize: the bytes the chunk's sections take. */
    public static int method_38589(class_2818 chunk) {
        int n = 0;
        for (class_2826 s : chunk.method_12006()) n += s.method_12260();
        return n;
    }

    /** writeSections: each section of the chunk in its packet form. */
    public static void method_38591(class_2540 buf, class_2818 chunk) {
        for (class_2826 s : chunk.method_12006()) s.method_12257(buf);
    }

    private ByteBuf getWritableSectionsDataBuf() {
        ByteBuf b = Unpooled.wrappedBuffer(sectionsData);
        b.writerIndex(0);
        return b;
    }

    public byte[] getSectionsData() { return sectionsData; }
    public class_2540 getSectionsDataBuf() { return new class_2540(Unpooled.wrappedBuffer(sectionsData)); }
    public List<class_2586> getBlockEntities() { return blockEntities; }
    /** Stand-in helper: the block entities' positions, as they reach the client. */
    public List<class_2338> blockEntityPositions() { return positions; }
}
