/* Stand-in of Minecraft 1.21.1 (item.MaceItem) for running Daltevel here. */
package net.minecraft;

/** item.MaceItem: a heavy mace (melee damage 5). */
public class class_9362 extends class_1792 {
    public class_9362(class_1792.Settings settings) { super(settings); }

    @Override public float getAttackDamage() { return 5.0F; }
}
