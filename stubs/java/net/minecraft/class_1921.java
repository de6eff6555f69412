/* Stand-in of Minecraft 1.21.1 (client.render.RenderLayer) for running Daltevel here. */
package net.minecraft;


/** client.render.RenderLayer */
public abstract class class_1921 {
    public static class_1921 method_23028(class_2960 a0) { return null; } // getText TODO-STUB
    public static class_1921 method_23572(class_2960 a0) { return null; } // getEntitySolid TODO-STUB
    public static class_1921 method_49042() { return null; } // getDebugQuads TODO-STUB
    public static class_1921 method_49045() { return null; } // getTextBackground TODO-STUB
}
