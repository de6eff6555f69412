/* Stand-in of Minecraft 1.21.1 (entity.ItemEntity) for running Daltevel here. */
package net.minecraft;


/** entity.ItemEntity */
public class class_1542 extends class_1297 implements class_8046 {
    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {} // TODO-STUB
    public void method_6982(int a0) {  } // setPickupDelay TODO-STUB
    public class_1799 method_6983() { return null; } // getStack TODO-STUB
    public int method_6985() { return 0; } // getItemAge TODO-STUB
    public void method_6988() {  } // setToDefaultPickupDelay TODO-STUB
}
