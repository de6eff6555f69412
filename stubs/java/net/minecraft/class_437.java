/* Stand-in of Minecraft 1.21.1 (client.gui.screen.Screen) for running Daltevel here. */
package net.minecraft;


/** client.gui.screen.Screen */
public abstract class class_437 implements class_4069, class_4068 {
    public void method_25419() {  } // close TODO-STUB
    public void method_25420(class_332 a0, int a1, int a2, float a3) {  } // renderBackground TODO-STUB
    public boolean method_25421() { return false; } // shouldPause TODO-STUB
    public boolean method_25422() { return false; } // shouldCloseOnEsc TODO-STUB
    public void method_25426() {  } // init TODO-STUB
    public void method_25432() {  } // removed TODO-STUB
    public boolean method_25442() { return false; } // hasShiftDown TODO-STUB
    public class_364 method_37063(class_364 a0) { return null; } // addDrawableChild TODO-STUB
    public void method_41843() {  } // clearAndInit TODO-STUB
    public void method_48265(class_364 a0) {  } // setInitialFocus TODO-STUB
    public void method_52752(class_332 a0) {  } // renderInGameBackground TODO-STUB
    public void method_57728(class_332 a0, float a1) {  } // renderPanoramaBackground TODO-STUB
    public class_310 field_22787; // client 
    public int field_22789; // width 
    public int field_22790; // height 
    public class_327 field_22793; // textRenderer 
}
