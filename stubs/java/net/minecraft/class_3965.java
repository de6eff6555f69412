/* Stand-in of Minecraft 1.21.1 (util.hit.BlockHitResult) for running Daltevel here. */
package net.minecraft;

/** util.hit.BlockHitResult: a hit block, the face hit and the exact point (or a miss). */
public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos, insideBlock);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.missed = missed;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** A miss ending at pos. */
    public static class_3965 createMissed(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, side, blockPos, false);
    }

    public class_3965 withSide(class_2350 side) { return new class_3965(missed, pos, side, blockPos, insideBlock); }
    public class_3965 withBlockPos(class_2338 blockPos) { return new class_3965(missed, pos, side, blockPos, insideBlock); }

    public class_2338 method_17777() { return blockPos; } // getBlockPos
    public class_2350 method_17780() { return side; } // getSide
    public boolean isInsideBlock() { return insideBlock; }

    @Override public class_239.class_240 method_17783() { return missed ? class_240.field_1333 : class_240.field_1332; } // getType
}
