/* Stand-in of Minecraft 1.21.1 (client.render.Tessellator) for running Daltevel here. */
package net.minecraft;


/** client.render.Tessellator */
public class class_289 {
    public static class_289 method_1348() { return null; } // getInstance TODO-STUB
    public class_287 method_60827(class_293.class_5596 a0, class_293 a1) { return null; } // begin TODO-STUB
}
