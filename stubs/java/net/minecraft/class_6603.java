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

    public class_6603(class_2818 chunk) {
        this.sectionsData = new byte[method_38589(chunk)];
        method_38591(new class_2540(getWritableSectionsDataBuf()), chunk);
        this.blockEntities = new ArrayList<>(chunk.method_12214().values());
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
}
