/* Stand-in of Minecraft 1.21.1 (entity.passive.AbstractHorseEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.AbstractHorseEntity: horses, donkeys, mules, llamas, camels; tame with an owner. */
public abstract class class_1496 extends class_1429 {
    private java.util.UUID ownerUuid;
    private boolean tame;

    protected class_1496(class_1299<? extends class_1496> type, class_1937 world) {
        super(type, world);
    }

    /** isTame */
    public boolean method_6727() { return tame; }
    /** setTame */
    public void method_6766(boolean tame) { this.tame = tame; }
    /** getOwnerUuid */
    public java.util.UUID method_6139() { return ownerUuid; }
    /** setOwnerUuid */
    public void method_6732(java.util.UUID uuid) { this.ownerUuid = uuid; }

    /**
     * Only Tame and Owner are saved here. The game's horse also saves Temper, EatingHaystack, Bred
     * and its saddle.
     */
    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10556("Tame", tame);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        tame = nbtBool(nbt, "Tame");
        if (nbt.method_10541().contains("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
