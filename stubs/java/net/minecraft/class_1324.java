/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributeInstance) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttributeInstance */
public class class_1324 {
    public boolean method_6200(class_2960 a0) { return false; } // removeModifier TODO-STUB
    public double method_6201() { return 0; } // getBaseValue TODO-STUB
    public void method_26835(class_1322 a0) {  } // addTemporaryModifier TODO-STUB
}
