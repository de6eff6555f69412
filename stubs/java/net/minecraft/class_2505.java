/* Stand-in of Minecraft 1.21.1 (nbt.NbtSizeTracker) for running Daltevel here. */
package net.minecraft;

/** nbt.NbtSizeTracker: a byte budget and a nesting limit for reading NBT. */
public class class_2505 {
    private final long maxBytes;
    private final int maxDepth;
    private long allocated;
    private int depth;

    public class_2505(long maxBytes, int maxDepth) {
        this.maxBytes = maxBytes;
        this.maxDepth = maxDepth;
    }

    public static class_2505 method_53898() { return new class_2505(Long.MAX_VALUE, 512); } // ofUnlimitedBytes
    public static class_2505 method_53899() { return new class_2505(2097152L, 512); } // forPacket

    /** add: counts bytes, failing past the budget. */
    public void method_53897(long bytes) {
        if (bytes < 0) throw new IllegalArgumentException("Tried to account NBT tag with negative size: " + bytes);
        if (allocated + bytes > maxBytes)
            throw new RuntimeException("Tried to read NBT tag that was too big; tried to allocate: " + allocated + " + "
                    + bytes + " bytes where max allowed: " + maxBytes);
        allocated += bytes;
    }

    public void method_53895() { // pushStack
        if (depth >= maxDepth) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > " + maxDepth);
        depth++;
    }

    public void method_53896() { depth--; } // popStack
    public long method_47991() { return allocated; } // getAllocatedBytes
}
