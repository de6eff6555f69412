/* Stand-in of Minecraft 1.21.1 (client.util.ScreenshotRecorder) for running Daltevel here. */
package net.minecraft;


/** client.util.ScreenshotRecorder */
public class class_318 {
    public static void method_1659(java.io.File a0, class_276 a1, java.util.function.Consumer<class_2561> a2) {  } // saveScreenshot TODO-STUB
    public static class_1011 method_1663(class_276 a0) { return null; } // takeScreenshot TODO-STUB
    public static void method_22690(java.io.File a0, String a1, class_276 a2, java.util.function.Consumer<class_2561> a3) {  } // saveScreenshot TODO-STUB
}
