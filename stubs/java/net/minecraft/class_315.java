/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public class class_315 {
    public float method_1630(class_3419 a0) { return 0; } // getSoundVolume TODO-STUB
    public void method_1640() {  } // write TODO-STUB
    public class_5498 method_31044() { return null; } // getPerspective TODO-STUB
    public int method_38521() { return 0; } // getClampedViewDistance TODO-STUB
    public class_7172 method_48974() { return null; } // getDamageTiltStrength TODO-STUB
    public boolean field_1842; // hudHidden 
    public class_304 field_1886; // attackKey 
    public boolean field_21840; // skipMultiplayerWarning 
}
