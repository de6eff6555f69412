/* Stand-in of Minecraft 1.21.1 (component.type.ItemEnchantmentsComponent) for running Daltevel here. */
package net.minecraft;


/** component.type.ItemEnchantmentsComponent */
public class class_9304 {
    public java.util.Set<it.unimi.dsi.fastutil.objects.Object2IntMap.Entry<class_6880<class_1887>>> method_57539() { return null; } // getEnchantmentEntries TODO-STUB
    public int method_57541() { return 0; } // getSize TODO-STUB
    public boolean method_57543() { return false; } // isEmpty TODO-STUB
}
