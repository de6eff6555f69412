/* Stand-in of Minecraft 1.21.1 (text.ClickEvent) for running Daltevel here. */
package net.minecraft;


/** text.ClickEvent */
public class class_2558 {
    public class_2558(class_2558.class_2559 action, String value) {} // TODO-STUB

    /** text.ClickEvent$Action */
    public enum class_2559 implements class_3542 {
        field_11749, field_11750, field_11745, field_21462;
    }
}
