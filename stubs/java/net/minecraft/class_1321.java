/* Stand-in of Minecraft 1.21.1 (entity.passive.TameableEntity) for running Daltevel here. */
package net.minecraft;


/** entity.passive.TameableEntity: an animal that a player can tame; it then has an owner and may sit. */
public abstract class class_1321 extends class_1429 implements class_8046 {
    private java.util.UUID ownerUuid;
    private boolean tamed;
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    /** isTamed */
    public boolean method_6181() { return tamed; }
    /** setTamed */
    public void method_6173(boolean tamed, boolean updateAttributes) { this.tamed = tamed; }
    /** getOwnerUuid */
    public java.util.UUID method_6139() { return ownerUuid; }
    /** setOwnerUuid */
    public void method_6174(java.util.UUID uuid) { this.ownerUuid = uuid; }
    /** setOwner(player): tames it. */
    public void method_6170(class_1657 player) {
        // Here setTamed ignores updateAttributes and no tame-animal criterion fires, unlike
        // Minecraft, which does both.
        method_6173(true, true);
        method_6174(player.method_5667());
    }
    /** isSitting */
    public boolean method_24345() { return sitting; }
    /** setSitting */
    public void method_24346(boolean sitting) { this.sitting = sitting; }

    @Override public class_1297 method_24921() { // getOwner
        if (ownerUuid == null) return null;
        if (method_37908() instanceof class_3218 w) return w.method_14190(ownerUuid);
        for (class_1657 p : method_37908().method_18456()) if (p.method_5667().equals(ownerUuid)) return p;
        return null;
    }

    @Override protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
        nbt.method_10556("Sitting", sitting);
    }

    @Override protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10541().contains("Owner")) {
            ownerUuid = nbt.method_25926("Owner");
            tamed = true;
        }
        // Minecraft also applies this value to the sitting pose; this stub does not.
        sitting = nbtBool(nbt, "Sitting");
    }
}
