/* Stand-in of Minecraft 1.21.1 (client.render.DimensionEffects) for running Daltevel here. */
package net.minecraft;


/** client.render.DimensionEffects */
public abstract class class_5294 {
    public class_5294.class_5401 method_29992() { return null; } // getSkyType TODO-STUB

    /** client.render.DimensionEffects$SkyType */
    public enum class_5401 {
        field_25640;
    }
}
