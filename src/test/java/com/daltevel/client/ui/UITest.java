/*
 * Checks UI's colour and easing helpers with fixed inputs, and checks ellipsize against real text
 * widths from UI.FONT.
 */
package com.daltevel.client.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

class UITest {
    @Test
    void alphaReplacesTheAlphaByteAndClamps() {
        // Half of full alpha gives 0x80 and the RGB bytes are kept; 3 and -1 clamp to 0xFF and
        // 0x00.
        assertEquals(0x80123456, UI.alpha(0xFF123456, 0.5f));
        assertEquals(0xFF123456, UI.alpha(0x00123456, 3f));
        assertEquals(0x00123456, UI.alpha(0xFF123456, -1f));
    }

    @Test
    void lerpWorksPerChannelAndClampsT() {
        // Each byte moves halfway: alpha 0x00→0x80 gives 0x40, red stays 0xFF, green 0x00→0x40
        // gives 0x20, and blue 0x00→0x20 gives 0x10.
        assertEquals(0x40FF2010, UI.lerp(0x00FF0000, 0x80FF4020, 0.5f));
        assertEquals(0xFF00FF00, UI.lerp(0x00FF0000, 0xFF00FF00, 2f));
        assertEquals(0x00FF0000, UI.lerp(0x00FF0000, 0xFF00FF00, -1f));
    }

    @Test
    void easeOutStaysWithinZeroAndOne() {
        assertEquals(0f, UI.easeOut(-0.5f));
        assertEquals(1f, UI.easeOut(1.7f));
        float mid = UI.easeOut(0.5f);
        assertTrue(mid > 0.5f && mid < 1f);
    }

    @Test
    void ellipsizeCutsToTheWidthAndEndsWithDots() throws Exception {
        File dir = Files.createTempDirectory("ui").toFile();
        // Built over a fresh temporary folder before any text is measured.
        new class_310(dir, "Test", 1920, 1080);
        String s = "Çok uzun bir yer imi adı burada";
        assertEquals(s, UI.ellipsize(s, UI.FONT, 1000));
        String cut = UI.ellipsize(s, UI.FONT, 60);
        assertTrue(cut.endsWith("…") && cut.length() < s.length());
        assertTrue(UI.tr().method_1727(cut) <= 60);
        assertEquals("", UI.ellipsize("", UI.FONT, 60));
    }
}
