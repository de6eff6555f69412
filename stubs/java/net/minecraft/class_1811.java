/* Stand-in of Minecraft 1.21.1 (item.RangedWeaponItem) for running Daltevel here. */
package net.minecraft;

/** item.RangedWeaponItem: a weapon that shoots projectiles its user carries (arrows, for a bow). */
public abstract class class_1811 extends class_1792 {
    protected class_1811(class_1792.Settings settings) {
        super(settings);
    }

    /** getProjectiles: what it shoots (the arrows tag). */
    public java.util.function.Predicate<class_1799> getProjectiles() {
        return s -> s.method_31573(class_6862.method_40092(class_7924.field_41197, class_2960.method_60656("arrows")));
    }
}
