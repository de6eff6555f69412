/* Stand-in of Minecraft 1.21.1 (item.TridentItem) for running Daltevel here. */
package net.minecraft;

/** item.TridentItem: a throwable trident (melee damage 8). */
public class class_1835 extends class_1792 {
    public class_1835(class_1792.Settings settings) { super(settings); }

    @Override public float getAttackDamage() { return 8.0F; }
    @Override public int getMaxUseTime(class_1799 stack, class_1309 user) { return 72000; }
}
