/* Stand-in of Minecraft 1.21.1 (entity.attribute.DefaultAttributeRegistry) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.DefaultAttributeRegistry */
public class class_5135 {
    public static class_5132 method_26873(class_1299<?> a0) { return null; } // get TODO-STUB
    public static boolean method_26875(class_1299<?> a0) { return false; } // hasDefinitionFor TODO-STUB
}
