/* Stand-in of Minecraft 1.21.1 (util.hit.HitResult) for running Daltevel here. */
package net.minecraft;


/** util.hit.HitResult */
public abstract class class_239 {
    public class_239.class_240 method_17783() { return null; } // getType TODO-STUB
    public class_243 method_17784() { return null; } // getPos TODO-STUB

    /** util.hit.HitResult$Type */
    public enum class_240 {
        field_1333, field_1332;
    }
}
