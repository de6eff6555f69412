/* Stand-in of Minecraft 1.21.1 (?) for running Daltevel here. */
package net.minecraft;


/** ? */
public abstract class class_339 implements class_4068, class_364, class_8021 {
    public void method_25358(int a0) {  } // setWidth TODO-STUB
    public void method_37021(class_6382 a0) {  } // appendDefaultNarrations TODO-STUB
    public void method_47399(class_6382 a0) {  } // appendClickableNarrations TODO-STUB
    public void method_48579(class_332 a0, int a1, int a2, float a3) {  } // renderWidget TODO-STUB
    public boolean method_49606() { return false; } // isHovered TODO-STUB
    public int field_22758; // width 
    public int field_22759; // height 
    public boolean field_22763; // active 
    public boolean field_22764; // visible 
}
