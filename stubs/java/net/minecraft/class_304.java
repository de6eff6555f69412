/* Stand-in of Minecraft 1.21.1 (client.option.KeyBinding) for running Daltevel here. */
package net.minecraft;


/** client.option.KeyBinding */
public class class_304 {
    public class_3675.class_306 field_1655; // boundKey TODO-STUB
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {} // TODO-STUB
    public boolean method_1417(int a0, int a1) { return false; } // matchesKey TODO-STUB
    public void method_1422(class_3675.class_306 a0) {  } // setBoundKey TODO-STUB
    public static void method_1426() {  } // updateKeysByCode TODO-STUB
    public boolean method_1434() { return false; } // isPressed TODO-STUB
    public boolean method_1435(class_304 a0) { return false; } // equals TODO-STUB
    public boolean method_1436() { return false; } // wasPressed TODO-STUB
    public class_2561 method_16007() { return null; } // getBoundKeyLocalizedText TODO-STUB
}
