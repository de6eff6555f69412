/* Stand-in of Minecraft 1.21.1 (inventory.Inventory) for running Daltevel here. */
package net.minecraft;


/** inventory.Inventory */
public interface class_1263 extends class_3829 {
    default void method_5431() {  } // markDirty TODO-STUB
    default class_1799 method_5438(int a0) { return null; } // getStack TODO-STUB
    default int method_5439() { return 0; } // size TODO-STUB
    default boolean method_5442() { return false; } // isEmpty TODO-STUB
    default void method_5447(int a0, class_1799 a1) {  } // setStack TODO-STUB
    default int method_18861(class_1792 a0) { return 0; } // count TODO-STUB
}
