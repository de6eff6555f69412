/* Stand-in of Minecraft 1.21.1 (client.util.ScreenshotRecorder) for running Daltevel here. */
package net.minecraft;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;

/**
 * client.util.ScreenshotRecorder. Nothing is rendered, so a screenshot is an image of the
 * framebuffer's size filled with its clear colour (opaque), written as PNG under gameDir/screenshots.
 */
public class class_318 {
    private static final DateTimeFormatter NAME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss");

    // saveScreenshot(gameDirectory, framebuffer, messageReceiver)
    public static void method_1659(File gameDir, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        method_22690(gameDir, null, framebuffer, messageReceiver);
    }

    // takeScreenshot
    public static class_1011 method_1663(class_276 framebuffer) {
        int w = Math.max(1, framebuffer.field_1482), h = Math.max(1, framebuffer.field_1481);
        class_1011 img = new class_1011(w, h, false);
        float[] c = framebuffer.clearColor();
        int abgr = 0xFF000000 | ((int) (c[2] * 255) & 0xFF) << 16 | ((int) (c[1] * 255) & 0xFF) << 8 | ((int) (c[0] * 255) & 0xFF);
        // Fills the whole image with the clear colour, whereas the game reads the framebuffer's
        // rendered pixels back into the image.
        img.method_4326(0, 0, w, h, abgr);
        return img;
    }

    // saveScreenshot(gameDirectory, fileName, framebuffer, messageReceiver)
    public static void method_22690(File gameDir, String fileName, class_276 framebuffer,
            Consumer<class_2561> messageReceiver) {
        File dir = new File(gameDir, "screenshots");
        try (class_1011 img = method_1663(framebuffer)) {
            dir.mkdirs();
            File file;
            if (fileName == null) {
                String base = LocalDateTime.now().format(NAME);
                file = new File(dir, base + ".png");
                for (int i = 1; file.exists(); i++) file = new File(dir, base + "_" + i + ".png");
            } else {
                file = new File(dir, fileName);
            }
            img.method_4325(file);
            // The message is literal English text here; the game sends a translatable message that
            // carries the file name.
            messageReceiver.accept(class_2561.method_43470("Saved screenshot as " + file.getName()));
        } catch (Exception e) {
            messageReceiver.accept(class_2561.method_43470("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
