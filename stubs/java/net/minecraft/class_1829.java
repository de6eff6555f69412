/* Stand-in of Minecraft 1.21.1 (item.SwordItem) for running Daltevel here. */
package net.minecraft;

/** item.SwordItem: extra attack damage; cuts cobwebs. */
public class class_1829 extends class_1792 {
    private final float attackDamage;

    public class_1829(float attackDamage, class_1792.Settings settings) {
        super(settings);
        this.attackDamage = attackDamage;
    }

    @Override public float getAttackDamage() { return attackDamage; }

    @Override public boolean isSuitableFor(class_1799 stack, class_2680 state) { return state.method_27852(class_2246.field_10343); }
    @Override public float getMiningSpeed(class_1799 stack, class_2680 state) {
        return state.method_27852(class_2246.field_10343) ? 15.0F : 1.0F;
    }
}
