/* Stand-in of Minecraft 1.21.1 (client.gui.widget.PressableWidget) for running Daltevel here. */
package net.minecraft;


/** client.gui.widget.PressableWidget */
public abstract class class_4264 extends class_339 {
    public void method_25306() {  } // onPress TODO-STUB
}
