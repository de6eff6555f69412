/* Stand-in of Minecraft 1.21.1 (item.PotionItem) for running Daltevel here. */
package net.minecraft;

/** item.PotionItem: a drinkable potion. */
public class class_1812 extends class_1792 {
    public class_1812(class_1792.Settings settings) { super(settings); }

    @Override public int getMaxUseTime(class_1799 stack, class_1309 user) { return 32; }
}
