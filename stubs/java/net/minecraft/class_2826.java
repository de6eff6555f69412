/* Stand-in of Minecraft 1.21.1 (world.chunk.ChunkSection) for running Daltevel here. */
package net.minecraft;

import java.util.function.Predicate;

/**
 * world.chunk.ChunkSection: a 16x16x16 cube of block states and its biomes, with counts of
 * non-air, randomly ticking and fluid blocks. Packet form: the non-air count (short), the block
 * states, then the biomes (both as VarInt raw ids).
 */
public class class_2826 {
    private final class_2841<class_2680> blockStates;
    private final class_7522<class_6880<class_1959>> biomes;
    private short nonEmptyBlockCount;
    private short randomTickableBlockCount;
    private short nonEmptyFluidCount;

    public class_2826(class_2841<class_2680> blockStates, class_7522<class_6880<class_1959>> biomes) {
        this.blockStates = blockStates;
        this.biomes = biomes;
        calculateCounts();
    }

    private class_2826(class_2826 from) {
        this.blockStates = from.blockStates.copy();
        this.biomes = from.biomes.copy();
        this.nonEmptyBlockCount = from.nonEmptyBlockCount;
        this.randomTickableBlockCount = from.randomTickableBlockCount;
        this.nonEmptyFluidCount = from.nonEmptyFluidCount;
    }

    /** Stand-in helper: a copy of this section (its block states, biomes and counts). */
    public class_2826 copy() { return new class_2826(this); }

    /** An air section with one biome. */
    public static class_2826 empty(class_6880<class_1959> biome) {
        return new class_2826(new class_2841<>(class_2248.field_10651, class_2246.field_10124.method_9564(), class_2841.class_6563.field_34569),
                new class_2841<>(class_1959.ENTRY_IDS, biome, class_2841.class_6563.BIOME));
    }

    public void calculateCounts() {
        nonEmptyBlockCount = (short) blockStates.count(s -> !s.method_26215());
        randomTickableBlockCount = (short) blockStates.count(class_2680::hasRandomTicks);
        nonEmptyFluidCount = (short) blockStates.count(s -> !s.method_26227().method_15769());
    }

    public class_2680 method_12254(int x, int y, int z) { return blockStates.method_12321(x & 15, y & 15, z & 15); } // getBlockState
    public class_3610 getFluidState(int x, int y, int z) { return method_12254(x, y, z).method_26227(); }

    /** setBlockState: sets the state (local coordinates) and returns the old one; lock is ignored. */
    public class_2680 method_12256(int x, int y, int z, class_2680 state, boolean lock) {
        class_2680 old = blockStates.method_16678(x & 15, y & 15, z & 15, state);
        if (old == state) return old;
        if (!old.method_26215()) nonEmptyBlockCount--;
        if (old.hasRandomTicks()) randomTickableBlockCount--;
        if (!old.method_26227().method_15769()) nonEmptyFluidCount--;
        if (!state.method_26215()) nonEmptyBlockCount++;
        if (state.hasRandomTicks()) randomTickableBlockCount++;
        if (!state.method_26227().method_15769()) nonEmptyFluidCount++;
        return old;
    }

    public class_2680 setBlockState(int x, int y, int z, class_2680 state) { return method_12256(x, y, z, state, true); }

    public boolean method_38292() { return nonEmptyBlockCount == 0; } // isEmpty
    public boolean hasRandomTicks() { return randomTickableBlockCount > 0; }
    public boolean hasRandomFluidTicks() { return nonEmptyFluidCount > 0; }
    public int getNonEmptyBlockCount() { return nonEmptyBlockCount; }

    public boolean method_19523(Predicate<class_2680> predicate) { return blockStates.hasAny(predicate); } // hasAny

    public class_2841 method_12265() { return blockStates; } // getBlockStateContainer
    public class_7522 method_38294() { return biomes; } // getBiomeContainer
    public class_6880<class_1959> getBiome(int x, int y, int z) { return biomes.method_12321(x & 3, y & 3, z & 3); }

    public void method_12257(class_2540 buf) { // toPacket
        buf.writeShort(nonEmptyBlockCount);
        blockStates.writePacket(buf);
        biomeContainer().writePacket(buf);
    }

    public void fromPacket(class_2540 buf) {
        buf.readShort();
        blockStates.readPacket(buf);
        if (biomes instanceof class_2841<class_6880<class_1959>> b) b.readPacket(buf);
        calculateCounts();
    }

    public int method_12260() { // getPacketSize
        return 2 + blockStates.getPacketSize() + biomeContainer().getPacketSize();
    }

    private class_2841<class_6880<class_1959>> biomeContainer() {
        return biomes instanceof class_2841<class_6880<class_1959>> b ? b : biomes.copy();
    }
}
