/* Stand-in of Minecraft 1.21.1 (component.DataComponentTypes) for running Daltevel here. */
package net.minecraft;


/** component.DataComponentTypes */
public class class_9334 {
    public static class_9331<class_9288> field_49622; // ? 
    public static class_9331<class_2561> field_49631; // ? 
    public static class_9331<class_9304> field_49633; // ? 
    public static class_9331<class_9304> field_49643; // ? 
    public static class_9331<class_9282> field_49644; // ? 
    public static class_9331<class_4174> field_50075; // ? 
}
