package com.daltevel.client.media;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;

class MediaControllerTest {
    /** One line as media.ps1 writes it (ConvertTo-Json -Compress of its ordered table). */
    private static final String LINE = "{\"ok\":true,\"title\":\"Gül Pembe\",\"artist\":\"Barış Manço\","
            + "\"album\":\"Sözüm Meclisten Dışarı\",\"playing\":true,\"pos\":61500,\"dur\":245000,"
            + "\"updated\":1765880000000,\"coverVer\":3}";

    @Test
    void readsTheBridgeLinesIntoTheStateAndClearsItWhenTheBridgeEnds() throws Exception {
        Process p = new ProcessBuilder("sh", "-c", "echo 'noise'; echo '" + LINE + "'; exec sleep 5").start();
        Method loop = MediaController.class.getDeclaredMethod("readLoop", Process.class);
        loop.setAccessible(true);
        Thread reader = new Thread(() -> {
            try { loop.invoke(null, p); } catch (Exception e) { throw new RuntimeException(e); }
        });
        reader.start();
        long until = System.currentTimeMillis() + 4000;
        while (!MediaController.state().ok() && System.currentTimeMillis() < until) Thread.sleep(20);

        MediaController.State s = MediaController.state();
        assertEquals("Gül Pembe", s.title());
        assertEquals("Barış Manço", s.artist());
        assertEquals("Sözüm Meclisten Dışarı", s.album());
        assertTrue(s.playing());
        assertEquals(61500, s.pos());
        assertEquals(245000, s.dur());
        assertEquals(1765880000000L, s.updated());
        assertEquals(3, s.coverVer());

        p.destroy();
        reader.join(4000);
        assertFalse(MediaController.state().ok());
    }
}
