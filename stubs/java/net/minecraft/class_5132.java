/* Stand-in of Minecraft 1.21.1 (entity.attribute.DefaultAttributeContainer) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.DefaultAttributeContainer */
public class class_5132 {
    public double method_26864(class_6880<class_1320> a0) { return 0; } // getBaseValue TODO-STUB
    public boolean method_27310(class_6880<class_1320> a0) { return false; } // has TODO-STUB
}
