/* Stand-in of the lobby TV's helper program (daltevel-tv), for running Daltevel here: it downloads the linked video, an animated GIF, and writes its frames as the media host's chunks. */
package standin.tv;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;

/**
 * Run as {@code TvHelper MEDIA_DIR LINK}: GETs the link (redirects followed), reads it as a GIF
 * and writes, into MEDIA_DIR/ID (ID from the link), c000000.bin, c000001.bin, ... (each frame, drawn
 * at its place over the frames before it, as a 4-byte big-endian length and a JPEG of the GIF's
 * size, CHUNK frames a file) and meta.json {fps, w, h, frames, chunk, audio: false}, fps from the
 * first frame's delay (10 when it has none). Its last line on standard output is
 * {"ok":true,"id":ID,"title":NAME} or, when no frame could be read, {"ok":false,"err":TEXT}.
 */
public final class TvHelper {
    private static final int CHUNK = 30;

    private TvHelper() {
    }

    public static void main(String[] args) {
        JsonObject result = new JsonObject();
        try {
            String link = args[1];
            HttpResponse<byte[]> resp = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build()
                    .send(HttpRequest.newBuilder(URI.create(link)).build(), HttpResponse.BodyHandlers.ofByteArray());
            if (resp.statusCode() != 200) throw new IOException("video alınamadı (HTTP " + resp.statusCode() + ")");
            ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(resp.body())));
            int frames = reader.getNumImages(true);
            if (frames == 0) throw new IOException("videoda kare yok");
            IIOMetadataNode screen = node(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            int w = Integer.parseInt(screen.getAttribute("logicalScreenWidth")), h = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            String id = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(link.getBytes())).substring(0, 12);
            Path dir = Files.createDirectories(Path.of(args[0], id));
            BufferedImage canvas = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = canvas.createGraphics();
            int delay = 0;
            DataOutputStream out = null;
            for (int i = 0; i < frames; i++) {
                var meta = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode at = node(meta, "ImageDescriptor"), control = node(meta, "GraphicControlExtension");
                if (i == 0 && control != null) delay = Integer.parseInt(control.getAttribute("delayTime"));
                g.drawImage(reader.read(i), Integer.parseInt(at.getAttribute("imageLeftPosition")), Integer.parseInt(at.getAttribute("imageTopPosition")), null);
                if (i % CHUNK == 0) {
                    if (out != null) out.close();
                    out = new DataOutputStream(Files.newOutputStream(dir.resolve(String.format("c%06d.bin", i / CHUNK))));
                }
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                ImageIO.write(canvas, "jpg", jpg);
                out.writeInt(jpg.size());
                jpg.writeTo(out);
            }
            if (out != null) out.close();
            JsonObject meta = new JsonObject();
            meta.addProperty("fps", delay > 0 ? Math.max(1, 100 / delay) : 10);
            meta.addProperty("w", w);
            meta.addProperty("h", h);
            meta.addProperty("frames", frames);
            meta.addProperty("chunk", CHUNK);
            meta.addProperty("audio", false);
            Files.writeString(dir.resolve("meta.json"), meta.toString());
            String name = Path.of(URI.create(link).getPath()).getFileName().toString();
            result.addProperty("ok", true);
            result.addProperty("id", id);
            result.addProperty("title", name.replaceFirst("\\.[^.]*$", ""));
        } catch (Exception e) {
            result.addProperty("ok", false);
            result.addProperty("err", e.getMessage() != null ? e.getMessage() : e.toString());
        }
        System.out.println(result);
    }

    private static IIOMetadataNode node(org.w3c.dom.Node tree, String name) {
        return (IIOMetadataNode) ((IIOMetadataNode) tree).getElementsByTagName(name).item(0);
    }
}
