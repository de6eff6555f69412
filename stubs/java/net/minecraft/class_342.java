/* Stand-in of Minecraft 1.21.1 (client.gui.widget.TextFieldWidget) for running Daltevel here. */
package net.minecraft;


/** client.gui.widget.TextFieldWidget */
public class class_342 extends class_339 {
    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {} // TODO-STUB
    public void method_1852(String a0) {  } // setText TODO-STUB
    public void method_1854(java.util.function.BiFunction<String, Integer, class_5481> a0) {  } // setRenderTextProvider TODO-STUB
    public void method_1858(boolean a0) {  } // setDrawsBackground TODO-STUB
    public void method_1880(int a0) {  } // setMaxLength TODO-STUB
    public String method_1882() { return null; } // getText TODO-STUB
    public void method_47404(class_2561 a0) {  } // setPlaceholder TODO-STUB
}
