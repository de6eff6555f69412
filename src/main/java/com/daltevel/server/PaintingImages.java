/*
 * Takes an image address for a painting from a player, downloads and crops it on a background
 * pool, stores the result as a PNG named by a short SHA-1 hash, and keeps a painting-key-to-hash
 * map in a JSON file in the world folder. init must run first: it registers the listeners that
 * load the map when the server starts, send the map to players who join, drop entries for unloaded
 * paintings, and route the two client packets to set and request. The pool tasks hand their
 * results back through server.execute before touching data or sending packets. Clients receive the
 * map and then fetch each PNG by its hash through request.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltevel.Daltevel;
import com.daltevel.net.DaltevelNet;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1534;
import net.minecraft.class_1535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Oyuncuların URL'den verdiği resimleri tablolara koyar.
 *
 * Akış: istemci bir tablo için resim adresi yollar → sunucu resmi indirir,
 * tablonun en-boy oranına göre ortadan kırpar, küçültüp PNG olarak saklar →
 * tablo–resim eşlemesini istemcilere yollar; istemciler PNG'yi karmasıyla ister.
 *
 * Güvenlik: indirmede adres süzgeci (özel ağ / sunucunun kendisi olmasın),
 * 8 MB üst sınır, zaman aşımları, yönlendirmeler de süzgeçten geçer, çok büyük
 * boyutlu resim çözülmez. İndirme ve işleme arka planda yapılır, sunucu thread'i beklemez.
 */
public final class PaintingImages {
    /**
     * The class has only static members, so it is never instantiated.
     */
    private PaintingImages() {}

    private static final Gson GSON = new Gson();
    /** İndirilen en fazla bayt (8 MB). */
    private static final int MAX_DOWNLOAD = 8 * 1024 * 1024;
    /** İşlenmiş PNG'nin en fazla boyutu (900 KB). */
    private static final int MAX_PNG = 900 * 1024;

    /** Ayrı bir havuz: yavaş/takılan indirme sunucuyu boğmasın. */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        // Daemon threads, so a stuck download never keeps the JVM alive after the server stops.
        Thread t = new Thread(r, "Daltevel-Resim");
        t.setDaemon(true);
        return t;
    });

    /** İndirmenin yanıtı okunurken süre dolarsa okuyan thread'i keser. */
    private static final java.util.concurrent.ScheduledExecutorService WATCHDOG =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "Daltevel-Resim-Sure");
                t.setDaemon(true);
                return t;
            });

    /**
     * Maps a painting key to the 20-hex-digit hash of its PNG. It is replaced with a new map on
     * every SERVER_STARTED event.
     */
    private static Map<String, String> data = new HashMap<>();
    /**
     * file and dir stay null until the server has started; save and request do nothing while they
     * are null.
     */
    private static Path file;
    private static Path dir;
    /**
     * Set to null on stop, so pool tasks that finish late drop their result instead of scheduling
     * work on a stopped server.
     */
    private static MinecraftServer server;

    /**
     * Holds the time of each player's last set attempt that got past the removal branch, used for
     * the 5 s gap.
     */
    private static final Map<UUID, Long> LAST_SET = new HashMap<>();
    private static final Map<UUID, long[]> REQ = new HashMap<>(); // [pencere başı, sayaç]

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(srv -> {
            server = srv;
            // The JSON file and the PNG folder are both resolved against the directory that the
            // server returns here.
            Path wd = srv.method_27050(net.minecraft.class_5218.field_24188);
            file = wd.resolve("daltevel_paintings.json");
            dir = wd.resolve("daltevel_paintings");
            // The map is reset first, so a file that cannot be parsed leaves an empty map rather
            // than the previous session's entries.
            data = new HashMap<>();
            if (Files.exists(file)) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    Map<String, String> m = GSON.fromJson(r, new TypeToken<Map<String, String>>() {}.getType());
                    // Gson returns null for an empty file; in that case the empty map is kept.
                    if (m != null) data = m;
                } catch (Exception e) {
                    Daltevel.LOG.error("daltevel_paintings.json okunamadı", e);
                    // The map stays empty after a read failure, and the next save writes to the
                    // same path.
                    Daltevel.keepUnreadable(file);
                }
            }
        });
        // The set and request callbacks read this field and skip the hand-off when it is null.
        ServerLifecycleEvents.SERVER_STOPPED.register(srv -> server = null);

        // Katılana tablo–resim eşlemesini yolla.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> sendMap(handler.field_14140));

        // Tablo kalıcı olarak yok edilince resmini de sil.
        ServerEntityEvents.ENTITY_UNLOAD.register((e, world) -> {
            if (!(e instanceof class_1534) || e.method_35049() == null
                    || !e.method_35049().method_31486()) return;
            // Saves and broadcasts only when an entry actually existed, so unloading a painting
            // with no image costs nothing.
            if (data.remove(e.method_5845()) != null) { save(); broadcast(); }
        });

        // Each packet type is routed by its ID, and only the sending player and the packet's
        // fields are passed on.
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.PaintingSet.ID,
                (pk, ctx) -> set(ctx.player(), pk.entityId(), pk.url()));
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.PaintingImgReq.ID,
                (pk, ctx) -> request(ctx.player(), pk.hash()));
    }

    /**
     * Rewrites the whole JSON file from data each time. Errors are only logged, and the in-memory
     * map keeps its contents.
     */
    private static void save() {
        if (file == null) return;
        try (Writer w = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(data, w);
        } catch (Exception e) { Daltevel.LOG.error("daltevel_paintings.json kaydedilemedi", e); }
    }

    /**
     * Builds two parallel lists from one snapshot of the keys, so value i belongs to key i on the
     * client side.
     */
    private static DaltevelNet.PaintingMap map() {
        List<String> k = new ArrayList<>(data.keySet());
        List<String> v = new ArrayList<>();
        for (String s : k) v.add(data.get(s));
        return new DaltevelNet.PaintingMap(k, v);
    }

    /**
     * Players whose client cannot receive the PaintingMap channel are skipped.
     */
    private static void sendMap(class_3222 p) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.PaintingMap.ID)) ServerPlayNetworking.send(p, map());
    }

    /**
     * Builds the packet once and sends the same object to every online player who can receive it.
     */
    private static void broadcast() {
        if (server == null) return;
        DaltevelNet.PaintingMap m = map();
        for (class_3222 p : server.method_3760().method_14571()) {
            if (ServerPlayNetworking.canSend(p, DaltevelNet.PaintingMap.ID)) {
                ServerPlayNetworking.send(p, m);
            }
        }
    }

    /**
     * Uses the Notice packet, with one colour for success and another for failure, when the client
     * supports it; otherwise it falls back to a plain chat message.
     */
    private static void say(class_3222 p, String msg, boolean ok) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.Notice.ID)) {
            ServerPlayNetworking.send(p, new DaltevelNet.Notice(msg, ok ? 0xFF34D399 : 0xFFF87171));
        } else {
            p.method_7353(class_2561.method_43470(msg), false);
        }
    }

    // ------------------------------------------------------------------ istek

    private static void set(class_3222 p, int entityId, String url) {
        // Players who fail ServerGuard.authed, or for whom method_7325 is true, are ignored
        // without any message.
        if (!ServerGuard.authed(p) || p.method_7325()) return;
        // The entity is looked up in the player's own world, using the network id the client sent.
        class_1297 e = p.method_51469().method_8469(entityId);
        if (!(e instanceof class_1534 painting)) return;
        if (p.method_5858(e) > 100.0) return;
        // Inside a claim, only members or players passing method_5687(3) may change the image;
        // paintings outside any claim can be changed by anyone.
        Claims.Claim c = Claims.at(p.method_37908(), e.method_24515());
        if (c != null && !c.member(p) && !p.method_5687(3)) {
            say(p, "Bu tablo " + c.ownerName + " oyuncusunun alanında.", false);
            return;
        }
        // data and the JSON file are keyed by the method_5845 string, not by the network entityId.
        String key = e.method_5845();
        url = url == null ? "" : url.trim();
        // A blank address means removal. It skips the rate limit and reports success even if no
        // image was set.
        if (url.isEmpty()) {
            if (data.remove(key) != null) { save(); broadcast(); }
            say(p, "Tablodaki resim kaldırıldı.", true);
            return;
        }

        // hız sınırı — indirme pahalı iş
        long now = System.currentTimeMillis();
        Long last = LAST_SET.get(p.method_5667());
        // Example: after an attempt at 10000 ms, one at 14000 ms is refused because 4000 < 5000,
        // while one at 15000 ms passes.
        if (last != null && now - last < 5000) {
            say(p, "Biraz bekle, önceki resim hâlâ yükleniyor.", false);
            return;
        }
        // The time is recorded before the address checks, so a rejected address also starts the 5
        // s wait.
        LAST_SET.put(p.method_5667(), now);

        // Rejects addresses over 600 characters or without an http/https prefix; download checks
        // the scheme again on every redirect hop.
        if (url.length() > 600 || !(url.startsWith("https://") || url.startsWith("http://"))) {
            say(p, "Geçerli bir resim adresi değil (http/https ile başlamalı).", false);
            return;
        }
        // bw and bh come from the painting's variant; process uses them both for the crop ratio
        // and for the output size.
        class_1535 sz = painting.method_43404().comp_349();
        int bw = sz.comp_2670(), bh = sz.comp_2671();
        // These values are copied into locals for the pool lambda. Only the player's UUID is kept,
        // and the player is looked up again later.
        String finalUrl = url;
        String who = p.method_7334().getName();
        java.util.UUID playerId = p.method_5667();
        say(p, "Resim indiriliyor…", true);

        // Download, crop, hashing and file writing run on POOL; only the map update returns to the
        // server thread.
        POOL.submit(() -> {
            String err = null;
            String hash = null;
            try {
                byte[] img = download(finalUrl);
                byte[] png = process(img, bw, bh);
                hash = sha(png);
                Files.createDirectories(dir);
                Path f = dir.resolve(hash + ".png");
                // The same output always gives the same name, so an existing file is reused rather
                // than written again.
                if (!Files.exists(f)) Files.write(f, png);
            } catch (Exception ex) {
                // The player sees the exception's own message, which is one of the texts thrown by
                // download and process; an exception with no message gets a generic text.
                err = ex.getMessage() == null ? "Resim alınamadı." : ex.getMessage();
            }
            String finalErr = err;
            String finalHash = hash;
            MinecraftServer srv = server;
            // After a server stop the result is dropped, but a PNG that was already written stays
            // on disk.
            if (srv == null) return;
            srv.execute(() -> {
                // The player is looked up again by UUID and is null if they left; the map still
                // updates, but no message is sent.
                class_3222 pl = srv.method_3760().method_14602(playerId);
                if (finalErr != null) {
                    if (pl != null) say(pl, finalErr, false);
                    return;
                }
                if (!e.method_5805()) return; // bu arada tablo silinmiş
                // Overwrites any earlier hash for this painting; the earlier PNG file is left in
                // the folder.
                data.put(key, finalHash);
                save();
                broadcast();
                Daltevel.LOG.info("[Tablo] {} bir tabloya resim koydu: {}", who, finalUrl);
                if (pl != null) say(pl, "✔ Resim tabloya kondu.", true);
            });
        });
    }

    // ------------------------------------------------------------------ indir

    /** Özel ağ adreslerine ve sunucunun kendisine istek atılmasın; bağlanılacak, süzgeçten geçmiş adresi döner. */
    private static java.net.InetAddress checkHost(URI u) throws Exception {
        String host = u.getHost();
        if (host == null) throw new Exception("Geçerli bir resim adresi değil.");
        // Every resolved address must pass, not just the first, so a name with one public and one
        // private record is refused.
        java.net.InetAddress[] all = java.net.InetAddress.getAllByName(host);
        for (java.net.InetAddress a : all) {
            boolean bad = a.isAnyLocalAddress() || a.isLoopbackAddress() || a.isLinkLocalAddress()
                    || a.isSiteLocalAddress() || a.isMulticastAddress()
                    || (a instanceof java.net.Inet6Address && (a.getAddress()[0] & 0xFE) == 0xFC); // fc00/7
            byte[] b = a.getAddress();
            if (b.length == 4
                    && (((b[0] & 0xFF) == 100 && (b[1] & 0xC0) == 64) || (b[0] & 0xFF) == 0)) bad = true;
            // A fixed host name, a domain suffix and one literal address are refused as well,
            // whatever they resolve to.
            if (bad || host.equalsIgnoreCase("mc.sunucu.example")
                    || host.toLowerCase(Locale.ROOT).endsWith("oyun.example")
                    || a.getHostAddress().equals("203.0.113.10")) bad = true;
            if (bad) throw new Exception("Bu adresten resim alınamaz.");
        }
        // Returns the first checked address; open connects to it directly instead of resolving the
        // name again.
        return all[0];
    }

    /**
     * Süzgeçten geçen adrese bağlanır, ad ikinci kez çözülmez (düz http'de vekil varsa ona, adı o
     * çözer), ve isteği yollar. Kanal soketi: bekçinin kesmesi yanıtın okunmasını da keser.
     */
    private static java.net.Socket open(URI u, String sc, java.net.InetAddress addr) throws Exception {
        // Only plain http consults the default ProxySelector, and only its first choice is used;
        // https always connects directly.
        java.net.Proxy proxy = sc.equals("http") ? java.net.ProxySelector.getDefault().select(u).get(0) : java.net.Proxy.NO_PROXY;
        // A DIRECT or SOCKS selection counts as no proxy here.
        boolean viaProxy = proxy.type() == java.net.Proxy.Type.HTTP;
        int port = u.getPort() >= 0 ? u.getPort() : sc.equals("https") ? 443 : 80;
        java.net.InetSocketAddress to = new java.net.InetSocketAddress(addr, port);
        if (viaProxy) { // seçici vekilin adresini çözülmemiş verir
            java.net.InetSocketAddress pa = (java.net.InetSocketAddress) proxy.address();
            to = new java.net.InetSocketAddress(pa.getHostString(), pa.getPort());
        }
        // The Host header includes the port only when the URI names one.
        String hostPort = u.getHost() + (u.getPort() >= 0 ? ":" + u.getPort() : "");
        // The raw path and query keep their percent-encoding; an empty path becomes "/".
        String target = (u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath())
                + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
        java.net.Socket s = java.nio.channels.SocketChannel.open().socket();
        try {
            // Allows 8 s to connect, then 15 s for each blocking read.
            s.connect(to, 8000);
            s.setSoTimeout(15000);
            if (sc.equals("https")) {
                // TLS is layered over the socket that is already connected; autoClose true means
                // closing the TLS socket also closes the one beneath it.
                javax.net.ssl.SSLSocket tls = (javax.net.ssl.SSLSocket) ((javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory
                        .getDefault()).createSocket(s, u.getHost(), port, true);
                javax.net.ssl.SSLParameters p = tls.getSSLParameters();
                p.setEndpointIdentificationAlgorithm("HTTPS"); // sertifika bu ada verilmiş olmalı
                tls.setSSLParameters(p);
                s = tls;
            }
            // With HTTP/1.0 the server closes the connection after the body, so download can read
            // to end of stream without handling chunked or keep-alive responses. Through a proxy,
            // the request line carries the absolute URL.
            s.getOutputStream().write(("GET " + (viaProxy ? "http://" + hostPort + target : target) + " HTTP/1.0\r\nHost: " + hostPort
                    + "\r\nUser-Agent: Mozilla/5.0 (DaltevelResim)\r\nAccept: image/*\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            return s;
        } catch (Exception ex) {
            // Whichever socket s currently refers to is closed on failure before the error is
            // rethrown.
            s.close();
            throw ex;
        }
    }

    /** Yanıtın bir başlık satırı, satır sonu olmadan. */
    private static String line(InputStream in) throws java.io.IOException {
        // Reads one byte at a time and maps each byte to a char. Only the LF ends a line, and
        // every CR is dropped.
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new java.io.EOFException("Resim alınamadı (yanıt yarım kaldı).");
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    /** Yönlendirmeyi elle takip eder; her adımı adres süzgecinden geçirir. */
    private static byte[] download(String url) throws Exception {
        // URI.create throws on a malformed address, and set passes that exception's message on to
        // the player.
        java.net.URI u = java.net.URI.create(url);
        // Allows at most four requests, the first plus three redirects; a fourth redirect ends the
        // loop and reaches the error below.
        for (int hop = 0; hop < 4; hop++) {
            String sc = u.getScheme() == null ? "" : u.getScheme().toLowerCase(Locale.ROOT);
            if (!sc.equals("http") && !sc.equals("https")) throw new Exception("Geçerli bir resim adresi değil.");
            // checkHost runs on every hop, so a redirect to a refused address also fails.
            java.net.Socket s = open(u, sc, checkHost(u));
            Thread self = Thread.currentThread();
            // Armed after open returns, so it limits the reading of the whole response to 15 s,
            // not each single read.
            java.util.concurrent.ScheduledFuture<?> watchdog =
                    WATCHDOG.schedule(self::interrupt, 15, java.util.concurrent.TimeUnit.SECONDS);
            try (InputStream in = new java.io.BufferedInputStream(s.getInputStream())) {
                // For a status line such as "HTTP/1.1 301 Moved", the second space-separated field
                // gives 301. A malformed line throws, and that exception's message reaches the
                // player.
                int code = Integer.parseInt(line(in).split(" ")[1]);
                String loc = null;
                // Headers are read up to the blank line. Only Location is kept, and a later one
                // overwrites an earlier one.
                for (String h = line(in); !h.isEmpty(); h = line(in))
                    if (h.regionMatches(true, 0, "location:", 0, 9)) loc = h.substring(9).trim();
                if (code >= 300 && code < 400) {
                    if (loc == null) throw new Exception("Resim alınamadı (yönlendirme).");
                    // Relative locations resolve against the current URI; a Location of /b.png on
                    // a URI with path /a/x keeps the host and uses the path /b.png.
                    u = u.resolve(loc);
                    continue;
                }
                // Any other status, including other 2xx codes, is an error.
                if (code != 200) throw new Exception("Resim alınamadı (sunucu " + code + " döndü).");
                java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[65536];
                int n;
                // Because the size is checked after each chunk, at most one 64 KiB buffer beyond
                // the 8 MB limit is held before the error.
                while ((n = in.read(buf)) > 0) {
                    bo.write(buf, 0, n);
                    if (bo.size() > MAX_DOWNLOAD) throw new Exception("Resim çok büyük (en fazla 8 MB).");
                }
                return bo.toByteArray();
            } catch (java.io.IOException ex) {
                // An IOException while the interrupt flag is set is reported as a timeout; other
                // I/O errors pass through unchanged.
                if (Thread.currentThread().isInterrupted()) throw new Exception("Resim alınamadı (zaman aşımı).");
                throw ex;
            } finally {
                // If the interrupt task has already started, waits for it to finish so it cannot
                // hit the thread later, then clears the flag so the next hop and the pool thread
                // start uninterrupted.
                if (!watchdog.cancel(false)) {
                    while (!watchdog.isDone()) Thread.onSpinWait();
                }
                Thread.interrupted();
            }
        }
        throw new Exception("Çok fazla yönlendirme.");
    }

    // ------------------------------------------------------------------ işle

    /**
     * PNG/JPG/GIF/BMP baytını alır, tablonun en-boy oranına göre ortadan kırpar,
     * TYPE_INT_ARGB'ye ölçekleyip PNG döner; PNG sınırı aşılırsa blok başına
     * düşen piksel sayısı azaltılır.
     */
    static byte[] process(byte[] raw, int bw, int bh) throws Exception {
        BufferedImage src;
        // The reader is chosen by sniffing the bytes themselves, not from any declared type.
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(raw))) {
            Iterator<ImageReader> it = ImageIO.getImageReaders(in);
            if (!it.hasNext()) throw new Exception("Bu bir resim değil ya da biçimi desteklenmiyor (PNG, JPG, GIF, BMP olmalı).");
            ImageReader r = it.next();
            try { // boyutu okumadan decode etmeyelim — bomba savunması
                // Only image index 0 is read, so a multi-frame GIF contributes just its first
                // frame.
                r.setInput(in, true, true);
                int w = r.getWidth(0), h = r.getHeight(0);
                // The long product avoids int overflow. For example, 8000×5000 is exactly 40
                // million pixels and passes, while 8000×5001 is refused.
                if (w <= 0 || h <= 0 || (long) w * h > 40_000_000L)
                    throw new Exception("Resim boyutu çok büyük.");
                src = r.read(0);
            } finally { r.dispose(); }
        }
        if (src == null) throw new Exception("Resim okunamadı.");

        // ortadan tablonun oranına kırp
        double wantRatio = (double) bw / bh, haveRatio = (double) src.getWidth() / src.getHeight();
        int cw = src.getWidth(), ch = src.getHeight(), cx = 0, cy = 0;
        // When the ratios are equal, neither branch runs and the whole image is kept.
        if (haveRatio > wantRatio) {
            cw = (int) Math.round(ch * wantRatio);
            cx = (src.getWidth() - cw) / 2;
        } else if (haveRatio < wantRatio) {
            ch = (int) Math.round(cw / wantRatio);
            cy = (src.getHeight() - ch) / 2;
        }

        // Tries 64, 32 and 16 pixels per block, in that order.
        for (int s = 64; s >= 16; s /= 2) { // blok başına piksel; PNG sığana dek azalt
            // Never scales up past the cropped size, and max(1, …) guards a crop that rounded to
            // zero. Example: a 1000×500 crop for a 2×1 painting gives 128×64 at s=64.
            int ow = Math.max(1, Math.min(cw, bw * s)), oh = Math.max(1, Math.min(ch, bh * s));
            BufferedImage out = new BufferedImage(ow, oh, BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = out.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            // Scales the crop rectangle into the whole output image; the ARGB target keeps
            // transparency.
            g.drawImage(src, 0, 0, ow, oh, cx, cy, cx + cw, cy + ch, null);
            g.dispose();
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            ImageIO.write(out, "png", bo);
            // The first size whose PNG is at most 900 KB is used; if the PNG is still too large at
            // s=16, the image is refused.
            if (bo.size() <= MAX_PNG) return bo.toByteArray();
        }
        throw new Exception("Resim işlenemedi.");
    }

    private static String sha(byte[] b) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(b);
        StringBuilder sb = new StringBuilder();
        // Only the first 10 of the 20 digest bytes are used; request accepts exactly this
        // 20-character lowercase form.
        for (int i = 0; i < 10; i++) sb.append(String.format("%02x", d[i])); // 20 hex
        return sb.toString();
    }

    // ------------------------------------------------------------------ resim

    private static void request(class_3222 p, String hash) {
        // The strict pattern also means the file name contains no separators or dots.
        if (hash == null || !hash.matches("[0-9a-f]{20}") || dir == null) return;
        // hız sınırı: 10 sn'de en fazla 40 istek, fazlası sessizce düşer
        long now = System.currentTimeMillis();
        // Example: 40 requests inside 10 s are served and the 41st is dropped. The first request
        // more than 10 s after the window start resets the count to this one.
        long[] rl = REQ.computeIfAbsent(p.method_5667(), k -> new long[]{now, 0});
        if (now - rl[0] > 10_000) { rl[0] = now; rl[1] = 0; }
        if (++rl[1] > 40) return;
        Path f = dir.resolve(hash + ".png");
        POOL.submit(() -> {
            try {
                // A missing file throws and is ignored, so the client gets no reply.
                byte[] png = Files.readAllBytes(f);
                MinecraftServer srv = server;
                if (srv == null) return;
                srv.execute(() -> {
                    // Checked again on the server thread after the file read, just before sending;
                    // when method_14239 is true, nothing is sent.
                    if (p.method_14239()) return;
                    if (ServerPlayNetworking.canSend(p, DaltevelNet.PaintingImg.ID)) {
                        ServerPlayNetworking.send(p, new DaltevelNet.PaintingImg(hash, png));
                    }
                });
            } catch (Exception ignored) {}
        });
    }
}
