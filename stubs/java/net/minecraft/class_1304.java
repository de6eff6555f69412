/* Stand-in of Minecraft 1.21.1 (entity.EquipmentSlot) for running Daltevel here. */
package net.minecraft;


/** entity.EquipmentSlot */
public enum class_1304 implements class_3542 {
    field_6173, field_6171, field_6166, field_6172, field_6174, field_6169;
    public class_1304.class_1305 method_5925() { return null; } // getType TODO-STUB
    public boolean method_46643() { return false; } // isArmorSlot TODO-STUB

    /** entity.EquipmentSlot$Type */
    public enum class_1305 {
        field_48825;
    }
}
