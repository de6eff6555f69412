/* Stand-in of Minecraft 1.21.1 (screen.slot.Slot) for running Daltevel here. */
package net.minecraft;


/** screen.slot.Slot */
public class class_1735 {
    public class_1799 method_7677() { return null; } // getStack TODO-STUB
    public boolean method_7681() { return false; } // hasStack TODO-STUB
    public int method_34266() { return 0; } // getIndex TODO-STUB
    public class_1263 field_7871; // inventory 
    public int field_7874; // id 
}
