/* Stand-in of Minecraft 1.21.1 (item.EnchantedBookItem) for running Daltevel here. */
package net.minecraft;

/** item.EnchantedBookItem: a book of stored enchantments. */
public class class_1772 extends class_1792 {
    public class_1772(class_1792.Settings settings) { super(settings); }
}
