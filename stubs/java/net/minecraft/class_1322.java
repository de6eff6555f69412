/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributeModifier) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttributeModifier */
public class class_1322 {
    public class_1322(class_2960 id, double value, class_1322.class_1323 operation) {} // TODO-STUB

    /** entity.attribute.EntityAttributeModifier$Operation */
    public enum class_1323 implements class_3542 {
        field_6328;
    }
}
