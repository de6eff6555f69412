/* Stand-in of Minecraft 1.21.1 (entity.mob.SlimeEntity) for running Daltevel here. */
package net.minecraft;


/** entity.mob.SlimeEntity: its size scales its box and health. */
public class class_1621 extends class_1308 implements class_1569 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
        method_18382();
    }

    /** getSize */
    public int method_7152() { return size; }

    /** Stand-in helper: a slime's tracked data adds its size. */
    @Override public void writeTracked(class_9129 buf) {
        super.writeTracked(buf);
        class_2540.writeVarInt(buf, size);
    }

    @Override public void readTracked(class_9129 buf) {
        super.readTracked(buf);
        method_7161(class_2540.readVarInt(buf), false);
    }

    /** setSize(size, heal) */
    public void method_7161(int size, boolean heal) {
        this.size = Math.max(1, Math.min(size, 127));
        method_18382();
        class_1324 hp = method_5996(class_5134.field_23716);
        if (hp != null) hp.method_6192(this.size * this.size);
        if (heal) method_6033(method_6063());
    }

    @Override public class_4048 method_18377(class_4050 pose) {
        return super.method_18377(pose).method_19539(Math.max(1, size));
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("Size", size - 1);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // Unlike the game, which loads the size through setSize, this neither clamps it to 1..127
        // nor updates max health.
        size = nbt.method_10550("Size") + 1;
        method_18382();
    }
}
