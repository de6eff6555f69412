/* Stand-in of Minecraft 1.21.1 (screen.ScreenHandler) for running Daltevel here. */
package net.minecraft;


/** screen.ScreenHandler */
public abstract class class_1703 {
    public void method_34252() {  } // syncState TODO-STUB
    public void method_34254(class_1799 a0) {  } // setCursorStack TODO-STUB
    public class_1799 method_34255() { return null; } // getCursorStack TODO-STUB
    public class_2371 field_7761; // slots 
    public int field_7763; // syncId 
}
