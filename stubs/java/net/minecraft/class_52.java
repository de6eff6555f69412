/* Stand-in of Minecraft 1.21.1 (loot.LootTable) for running Daltevel here. */
package net.minecraft;


/** loot.LootTable */
public class class_52 {
}
