/* Stand-in of Minecraft 1.21.1 (text.HoverEvent) for running Daltevel here. */
package net.minecraft;


/** text.HoverEvent */
public class class_2568 {
    public <T> class_2568(class_2568.class_5247<T> action, T contents) {} // TODO-STUB

    /** text.HoverEvent$Action */
    public static class class_5247<T> implements class_3542 {
        public static class_2568.class_5247 field_24342; // ? 
    }
}
