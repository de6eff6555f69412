/* Stand-in of Minecraft 1.21.1 (entity.decoration.AbstractDecorationEntity) for running Daltevel here. */
package net.minecraft;


/** entity.decoration.AbstractDecorationEntity: hung on a block face (attachment pos and facing); no gravity. */
public abstract class class_1530 extends class_1297 {
    protected class_2338 field_7100 = new class_2338(0, 0, 0); // attachmentPos
    protected class_2350 field_7099 = class_2350.field_11035; // facing

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world) {
        super(type, world);
    }

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world, class_2338 pos) {
        this(type, world);
        this.field_7100 = pos;
    }

    /** getDecorationBlockPos */
    public class_2338 method_6896() { return field_7100; }

    /** Stand-in helper: a decoration's tracked data adds the block it hangs on and its facing (the game's spawn data). */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        buf.writePos(field_7100);
        buf.writeByte(field_7099.ordinal());
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        field_7100 = buf.readPos();
        method_6892(class_2350.values()[buf.readByte()]);
    }
    /** getHorizontalFacing */
    @Override public class_2350 method_5735() { return field_7099; }

    /** setFacing */
    protected void method_6892(class_2350 facing) {
        this.field_7099 = facing;
        method_36456((float) Math.toDegrees(Math.atan2(-facing.method_10148(), facing.method_10165())));
        field_5982 = method_36454();
        updateAttachmentPosition();
    }

    /** Width and height in blocks. */
    protected abstract int widthBlocks();
    protected abstract int heightBlocks();

    /** updateAttachmentPosition: the box, flat against the block it hangs on. */
    protected void updateAttachmentPosition() {
        double depth = 0.0625;
        double w = widthBlocks(), h = heightBlocks();
        double cx = field_7100.method_10263() + 0.5 - field_7099.method_10148() * (0.5 - depth / 2);
        double cy = field_7100.method_10264() + 0.5;
        double cz = field_7100.method_10260() + 0.5 - field_7099.method_10165() * (0.5 - depth / 2);
        if (w % 2 == 0) {
            class_2350 left = field_7099.method_10148() != 0 ? class_2350.field_11043 : class_2350.field_11039;
            cx += left.method_10148() * 0.5;
            cz += left.method_10165() * 0.5;
        }
        if (h % 2 == 0) cy += 0.5;
        method_23327(cx, cy, cz);
        boolean alongX = field_7099.method_10148() == 0;
        double hx = (alongX ? w : depth) / 2, hz = (alongX ? depth : w) / 2;
        method_5857(new class_238(cx - hx, cy - h / 2, cz - hz, cx + hx, cy + h / 2, cz + hz));
    }

    /**
     * Only the base tick runs here. Every 100 ticks the game also checks that the decoration can
     * stay attached, and breaks it if not.
     */
    @Override public void method_5773() {
        method_5670();
    }

    @Override public boolean method_5643(class_1282 source, float amount) {
        if (method_5679(source)) return false;
        // Nothing is dropped when this is removed. The game also calls its break hook, where a
        // painting drops itself as an item.
        if (!method_31481() && !method_37908().field_9236) method_5650(class_1297.class_5529.field_26998);
        return true;
    }

    /**
     * Pushing does nothing in this stub. On the server the game's decoration breaks when it is
     * given any nonzero velocity.
     */
    @Override public void method_5762(double x, double y, double z) {}

    @Override protected void method_5652(class_2487 nbt) {
        nbt.method_10569("TileX", field_7100.method_10263());
        nbt.method_10569("TileY", field_7100.method_10264());
        nbt.method_10569("TileZ", field_7100.method_10260());
        nbt.method_10569("facing", field_7099.ordinal());
    }

    @Override protected void method_5749(class_2487 nbt) {
        field_7100 = new class_2338(nbt.method_10550("TileX"), nbt.method_10550("TileY"), nbt.method_10550("TileZ"));
        if (nbt.method_10541().contains("facing")) method_6892(class_2350.values()[Math.floorMod(nbt.method_10550("facing"), 6)]);
    }

    @Override public void method_18382() {
        if (field_7099 != null) updateAttachmentPosition();
        else super.method_18382();
    }
}
