/* Stand-in of Minecraft 1.21.1 (entity.passive.BatEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.BatEntity: flies; a roosting bat hangs still. */
public class class_1420 extends class_1308 {
    private boolean roosting;

    public class_1420(class_1299<? extends class_1420> type, class_1937 world) {
        super(type, world);
    }

    /** isRoosting */
    public boolean method_6450() { return roosting; }
    public void method_6449(boolean a0) { roosting = a0; } // setRoosting

    @Override protected boolean flies() { return true; }
    @Override protected boolean movesOnServer() { return !roosting; }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("BatFlags", roosting);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        roosting = nbtBool(nbt, "BatFlags");
    }
}
