/* Stand-in of Minecraft 1.21.1 (entity.player.PlayerInventory) for running Daltevel here. */
package net.minecraft;


/** entity.player.PlayerInventory */
public class class_1661 implements class_1263, class_1275 {
    public class_2499 method_7384(class_2499 a0) { return null; } // writeNbt TODO-STUB
    public boolean method_7394(class_1799 a0) { return false; } // insertStack TODO-STUB
    public void method_7397(class_2499 a0) {  } // readNbt TODO-STUB
    public int field_7545; // selectedSlot 
}
