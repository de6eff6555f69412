/* Stand-in of Minecraft 1.21.1 (entity.EquipmentSlot) for running Daltevel here. */
package net.minecraft;


/** entity.EquipmentSlot */
public enum class_1304 implements class_3542 {
    field_6173(class_1305.field_6177, 0, "mainhand"),
    field_6171(class_1305.field_6177, 1, "offhand"),
    field_6166(class_1305.field_6178, 0, "feet"),
    field_6172(class_1305.field_6178, 1, "legs"),
    field_6174(class_1305.field_6178, 2, "chest"),
    field_6169(class_1305.field_6178, 3, "head"),
    field_48824(class_1305.field_48825, 0, "body");

    private final class_1305 type;
    private final int entityId;
    private final String name;

    class_1304(class_1305 type, int entityId, String name) {
        this.type = type;
        this.entityId = entityId;
        this.name = name;
    }

    public class_1304.class_1305 method_5925() { return type; } // getType
    /**
     * Only humanoid armor counts here, so the body slot gives false; the game counts animal armor
     * slots too.
     */
    public boolean method_46643() { return type == class_1305.field_6178; } // isArmorSlot
    /** getEntitySlotId: index within the hand or armor list. */
    public int method_5927() { return entityId; }
    /** getName */
    public String method_5923() { return name; }
    @Override public String method_15434() { return name; }

    /** entity.EquipmentSlot$Type */
    public enum class_1305 {
        field_6177, // HAND
        field_6178, // HUMANOID_ARMOR
        field_48825; // ANIMAL_ARMOR
    }
}
