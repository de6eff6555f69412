/* Stand-in of Minecraft 1.21.1 (enchantment.Enchantment) for running Daltevel here. */
package net.minecraft;

/** enchantment.Enchantment */
public class class_1887 {
}
