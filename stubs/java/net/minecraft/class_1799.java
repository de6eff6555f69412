/* Stand-in of Minecraft 1.21.1 (item.ItemStack) for running Daltevel here. */
package net.minecraft;


/** item.ItemStack */
public final class class_1799 implements class_9322 {
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {} // damage TODO-STUB
    public class_1799(class_1935 item) {} // TODO-STUB
    public class_1799(class_1935 item, int count) {} // TODO-STUB
    public class_1792 method_7909() { return null; } // getItem TODO-STUB
    public int method_7914() { return 0; } // getMaxCount TODO-STUB
    public int method_7919() { return 0; } // getDamage TODO-STUB
    public float method_7924(class_2680 a0) { return 0; } // getMiningSpeedMultiplier TODO-STUB
    public void method_7933(int a0) {  } // increment TODO-STUB
    public void method_7934(int a0) {  } // decrement TODO-STUB
    public int method_7935(class_1309 a0) { return 0; } // getMaxUseTime TODO-STUB
    public int method_7936() { return 0; } // getMaxDamage TODO-STUB
    public void method_7939(int a0) {  } // setCount TODO-STUB
    public int method_7947() { return 0; } // getCount TODO-STUB
    public boolean method_7951(class_2680 a0) { return false; } // isSuitableFor TODO-STUB
    public boolean method_7960() { return false; } // isEmpty TODO-STUB
    public boolean method_7963() { return false; } // isDamageable TODO-STUB
    public class_2561 method_7964() { return null; } // getName TODO-STUB
    public class_1799 method_7972() { return null; } // copy TODO-STUB
    public boolean method_31573(class_6862 a0) { return false; } // isIn TODO-STUB
    public boolean method_31574(class_1792 a0) { return false; } // isOf TODO-STUB
    public static boolean method_31577(class_1799 a0, class_1799 a1) { return false; } // areItemsAndComponentsEqual TODO-STUB
    public class_1799 method_46651(int a0) { return null; } // copyWithCount TODO-STUB
    public class_2520 method_57358(class_7225.class_7874 a0) { return null; } // encode TODO-STUB
    public static class_1799 method_57359(class_7225.class_7874 a0, class_2487 a1) { return null; } // fromNbtOrEmpty TODO-STUB
    public <T> T method_57379(class_9331<? super T> a0, T a1) { return null; } // set TODO-STUB
    public class_9326 method_57380() { return null; } // getComponentChanges TODO-STUB
    public static class_1799 field_8037; // EMPTY 
    public static class_9139<class_9129, class_1799> field_48349; // PACKET_CODEC 
    public static class_9139<class_9129, class_1799> field_49268; // OPTIONAL_PACKET_CODEC 
}
