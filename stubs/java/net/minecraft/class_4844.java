/* Stand-in of Minecraft 1.21.1 (util.Uuids) for running Daltevel here. */
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** util.Uuids */
public final class class_4844 {
    public static final class_9139<io.netty.buffer.ByteBuf, UUID> field_48453 = class_9139.method_56438( // PACKET_CODEC
            (v, b) -> { b.writeLong(v.getMostSignificantBits()); b.writeLong(v.getLeastSignificantBits()); },
            b -> new UUID(b.readLong(), b.readLong()));

    private class_4844() {}

    /** getOfflinePlayerUuid: the name-based UUID of "OfflinePlayer:" + name. */
    public static UUID method_43344(String a0) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + a0).getBytes(StandardCharsets.UTF_8));
    }

    /** toIntArray: most significant int first. */
    public static int[] method_26275(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
    }

    /** toUuid */
    public static UUID method_26276(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
