/* Stand-in of Minecraft 1.21.1 (client.gui.widget.EditBoxWidget) for running Daltevel here. */
package net.minecraft;


/** client.gui.widget.EditBoxWidget */
public class class_7529 extends class_339 {
    public class_7529(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {} // TODO-STUB
    public void method_44400(String a0) {  } // setText TODO-STUB
    public void method_44402(int a0) {  } // setMaxLength TODO-STUB
    public String method_44405() { return null; } // getText TODO-STUB
}
