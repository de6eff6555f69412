/* Stand-in of Minecraft 1.21.1 (client.render.Tessellator) for running Daltevel here. */
package net.minecraft;

/** client.render.Tessellator: hands out buffer builders for immediate drawing. */
public class class_289 {
    private static final class_289 INSTANCE = new class_289();

    // getInstance
    public static class_289 method_1348() {
        return INSTANCE;
    }

    // begin
    public class_287 method_60827(class_293.class_5596 mode, class_293 format) {
        return new class_287(mode, format);
    }
}
