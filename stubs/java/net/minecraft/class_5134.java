/* Stand-in of Minecraft 1.21.1 (entity.attribute.EntityAttributes) for running Daltevel here. */
package net.minecraft;


/** entity.attribute.EntityAttributes */
public class class_5134 {
    public static class_6880<class_1320> field_23716; // ? 
    public static class_6880<class_1320> field_23719; // ? 
    public static class_6880<class_1320> field_23721; // ? 
}
