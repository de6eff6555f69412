/* Stand-in of Minecraft 1.21.1 (item.ItemConvertible) for running Daltevel here. */
package net.minecraft;

/** item.ItemConvertible: an item or something with an item (a block). */
public interface class_1935 {
    class_1792 method_8389(); // asItem
}
