/* Stand-in of Minecraft 1.21.1 (entity.damage.DamageSource) for running Daltevel here. */
package net.minecraft;


/** entity.damage.DamageSource */
public class class_1282 {
    public class_243 method_5510() { return null; } // getPosition TODO-STUB
    public class_1297 method_5526() { return null; } // getSource TODO-STUB
    public class_1297 method_5529() { return null; } // getAttacker TODO-STUB
    public boolean method_48789(class_6862 a0) { return false; } // isIn TODO-STUB
}
