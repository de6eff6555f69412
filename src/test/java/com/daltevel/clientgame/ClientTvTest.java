package com.daltevel.clientgame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The lobby TV on the client: the server's TvState names a video on the media host (here a local
 * HTTP server with its meta.json and JPEG chunk), which the client plays on the lobby's wall.
 */
class ClientTvTest extends ClientGameTest {
    private static final String TV = "com.daltevel.client.fx.LobbyTvClient";
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer host;

    @AfterEach
    void stopHost() {
        if (host != null) host.stop(0);
    }

    @Test
    void theWallShowsTheVideoAndAFrameDecodedForTheOldVideoIsDropped() throws Exception {
        String base = startHost();
        video("a", 4, 2, 0xFF0000, 0x00FF00);
        video("b", 8, 4, 0x0000FF);
        start("{\"auth\":false}", "join Ali", "tick 20", "esc");
        tv(base, "a", 0);
        until(() -> field(TV, "meta") != null && ((Map<?, ?>) field(TV, "CHUNKS")).containsKey(0));
        shown();
        has(run("world"), "mesh @-7.5,2.4 16.0x9.0 #FFFFFFFF", "layer=text[daltevel:lobby_tv]");
        assertEquals("4x2 red", texture());

        // Frame 1 of video a is being decoded (the decoder is busy) when the server switches to
        // video b, whose frames are bigger: the old frame must not reach b's texture.
        CountDownLatch busy = new CountDownLatch(1);
        decoder().submit(() -> {
            busy.await();
            return null;
        });
        tv(base, "a", 1000);
        run("frame");
        tv(base, "b", 0);
        busy.countDown();
        decoder().submit(() -> {}).get();
        until(() -> field(TV, "meta") != null);
        List<String> out = run("frame", "frame");
        shown();
        lacks(out, "error");
        assertEquals("8x4 blue", texture());
    }

    private String startHost() throws IOException {
        host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        host.start();
        return "http://127.0.0.1:" + host.getAddress().getPort() + "/tv/";
    }

    /** A video at 1 frame a second with one frame of each colour, all in chunk 0. */
    private void video(String id, int w, int h, int... colours) throws IOException {
        files.put("/tv/" + id + "/meta.json", ("{\"fps\":1,\"w\":" + w + ",\"h\":" + h + ",\"frames\":" + colours.length
                + ",\"chunk\":" + colours.length + "}").getBytes());
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(chunk);
        for (int c : colours) {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c);
            ByteArrayOutputStream jpg = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", jpg);
            out.writeInt(jpg.size());
            out.write(jpg.toByteArray());
        }
        files.put("/tv/" + id + "/c000000.bin", chunk.toByteArray());
    }

    /** The server tells Ali's client to show video id, paused at elapsed ms. */
    private void tv(String base, String id, long elapsed) {
        serverSends("Ali", "TvState", base, id, elapsed, false);
        run("tick 1");
    }

    private ExecutorService decoder() {
        return (ExecutorService) field(TV, "DEC");
    }

    /** Frames are drawn until one is on the wall (each after the decoder is idle). */
    private void shown() {
        until(() -> {
            try {
                decoder().submit(() -> {}).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            run("frame");
            return (int) field(TV, "shownFrame") >= 0;
        });
    }

    private void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out:\n" + game.all());
            run("tick 1");
        }
    }

    /** The wall texture's size and the colour of its first pixel. */
    private String texture() throws ReflectiveOperationException {
        Object tex = ((Map<?, ?>) call(call(game.client("Ali").invokeStatic("net.minecraft.class_310", "method_1551"), "method_1531"), "textures")).entrySet().stream()
                .filter(e -> e.getKey().toString().equals("daltevel:lobby_tv")).findFirst().orElseThrow().getValue();
        Object img = call(tex, "method_4525");
        int abgr = (int) call(img, "method_4315", 0, 0);
        int r = abgr & 0xFF, b = abgr >> 16 & 0xFF;
        return call(img, "method_4307") + "x" + call(img, "method_4323") + " " + (r > 200 && b < 50 ? "red" : b > 200 && r < 50 ? "blue" : "other");
    }
}
