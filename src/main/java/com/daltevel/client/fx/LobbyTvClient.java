/*
 * Plays a server-driven looping video, with spatial sound, on a fixed wall quad in the
 * daltevel:lobby world. Server state packets reach apply on the client thread. When the video id or
 * base URL changes, apply resets every cache, bumps gen, and fetches meta.json on the NET pool.
 * Each tick turns the playback position into a frame, prefetches that chunk and the next two,
 * evicts chunks left behind, and drives one looping OpenAL source. render decodes the needed JPEG
 * on the single DEC thread, copies the pixels into the texture on the render thread, and draws the
 * quad. Background tasks capture gen when submitted and drop their result if it has changed since.
 */
package com.daltevel.client.fx;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.daltevel.Daltevel;
import com.daltevel.net.DaltevelNet;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_3419;
import net.minecraft.class_4228;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;

/**
 * Lobideki TV'de video + sesi çizer. Sunucudan gelen oynatım durumuna
 * (id + geçen süre) göre: videonun konumunu hesaplar, paketleri indirir,
 * JPEG kareleri çözer ve dokuya doldurur; sesi OpenAL kaynağıyla mekânsal
 * olarak çalar. Paketler yalnızca TV'ye yakın oyuncularda iner.
 */
@Environment(EnvType.CLIENT)
public final class LobbyTvClient {
    /** TV yüzeyinin yerleşim sabitleri. */
    private static final int X0 = -7, X1 = 9, Y0 = 68, Y1 = 77;
    /**
     * Z is 0.015 in front of CENTER's z of -20, so the quad is drawn just before the wall; X0..X1
     * by Y0..Y1 gives a 16 by 9 block surface.
     */
    private static final double Z = -19.985;
    /**
     * Midpoint of the quad: x is (-7+9)/2 = 1 and y is (68+77)/2 = 72.5. It is used for the
     * proximity test and as the audio source position.
     */
    private static final class_243 CENTER = new class_243(1.0, 72.5, -20.0);
    /**
     * near compares squared distance against RANGE*RANGE = 8100, so no square root is needed.
     */
    private static final double RANGE = 90.0; // blok

    /**
     * The dynamic texture is registered under this id, and the render layer in render binds it by
     * the same id.
     */
    private static final class_2960 TEX = class_2960.method_60655("daltevel", "lobby_tv");
    private static final Gson GSON = new Gson();
    /**
     * The 8 s timeout covers only connecting; get adds a 20 s limit per request.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(8)).followRedirects(HttpClient.Redirect.NORMAL).build();
    // İndirme ve video çözme ayrı havuzlarda.
    private static final java.util.concurrent.ExecutorService NET =
        java.util.concurrent.Executors.newFixedThreadPool(2, r -> { Thread t = new Thread(r, "daltevel-tv-net"); t.setDaemon(true); return t; });
    /**
     * A single thread plus the decoding flag keeps at most one JPEG decode in flight.
     */
    private static final java.util.concurrent.ExecutorService DEC =
        java.util.concurrent.Executors.newSingleThreadExecutor(r -> { Thread t = new Thread(r, "daltevel-tv-dec"); t.setDaemon(true); return t; });

    /**
     * An empty id means no video. base is a URL prefix that the id is appended to directly, and
     * apply compares both fields to detect a change.
     */
    private static String base = "", id = "";
    /**
     * localStart is the wall-clock millisecond at which position zero would fall; pausedPos is the
     * position used while paused.
     */
    private static long localStart, pausedPos;
    private static boolean playing;
    /**
     * Only assigned on the client thread after a generation check, so a stale meta.json never
     * overwrites the current one.
     */
    private static volatile Meta meta;          // null: bilinmiyor / henüz yüklenmedi
    /**
     * Keys are wrapped chunk indices, and each value holds one JPEG byte array per frame. NET
     * downloads publish into the map on the client thread while tick and render read it.
     */
    private static final Map<Integer, byte[][]> CHUNKS = new ConcurrentHashMap<>(); // paket → kareler
    /**
     * Marks chunk downloads in flight; Set.add is atomic, so two ticks cannot submit the same
     * chunk twice.
     */
    private static final Set<Integer> LOADING = ConcurrentHashMap.newKeySet();
    /**
     * Decoded on the DEC thread, published on the client thread, and read by render, which uploads
     * it when readyFrame differs from shownFrame.
     */
    private static volatile int[] readyPixels;     // arka planda çözülmüş kare (RGB)
    private static volatile int readyFrame = -1;
    /**
     * Stays true from submission until the decode task's finally block, which blocks a second
     * submission meanwhile.
     */
    private static volatile boolean decoding;
    /**
     * -1 means nothing has been uploaded for this generation, and render draws nothing until it
     * changes.
     */
    private static int shownFrame = -1;            // dokuya yüklenen kare
    private static class_1043 tex;

    // Ses önbelleği + OpenAL kaynağı (tek kaynak, mekânsal)
    private static volatile short[] pcm;
    /**
     * pcmRate is written before pcm, so a reader that sees a non-null pcm also sees its rate.
     */
    private static volatile int pcmRate;
    /**
     * Only reset clears this, so there is at most one audio download attempt per generation,
     * whether it succeeds or fails.
     */
    private static volatile boolean audioLoading;
    /**
     * Zero means no OpenAL objects exist; audio creates both lazily, and stopAudio deletes them
     * and sets them back to zero.
     */
    private static int alSource, alBuffer;

    /**
     * reset increments this; NET and DEC tasks compare their captured value with it before
     * publishing anything.
     */
    private static int gen;          // oynatım değişince eski iş sonuçları sahiplenilmesin

    private LobbyTvClient() {}

    /**
     * The packet receiver hops onto the client thread before apply. A disconnect applies an empty
     * state, which resets everything and stops sound, and tick runs at the end of every client
     * tick.
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.TvState.ID, (p, ctx) ->
            ctx.client().execute(() -> apply(p)));
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> c.execute(
            () -> apply(new DaltevelNet.TvState("", "", 0, false))));
        ClientTickEvents.END_CLIENT_TICK.register(LobbyTvClient::tick);
    }

    /**
     * Playback position is kept as a local start time. Example: elapsed 10000 at now 50000 gives
     * ls 40000; if localStart is 39800, the 200 ms difference is within 400 and is kept, so packet
     * latency jitter does not make the picture jump.
     */
    private static void apply(DaltevelNet.TvState s) {
        boolean changed = !s.id().equals(id) || !s.base().equals(base);
        if (changed) {
            // reset must run before loadMeta, because it increments gen and loadMeta captures the
            // new value.
            reset();
            id = s.id();
            base = s.base();
            if (!id.isEmpty()) loadMeta(gen);
        }
        playing = s.playing();
        // Başlangıç zamanı; küçük kaymalarda dokunma, büyük farkta düzelt.
        long now = System.currentTimeMillis();
        long ls = now - s.elapsed();
        // localStart starts at 0, so the first packet always sets it; pausedPos is refreshed on
        // every packet regardless.
        if (Math.abs(ls - localStart) > 400) localStart = ls;
        pausedPos = s.elapsed();
    }

    /**
     * Clears everything tied to the previous video and deletes the OpenAL objects. The texture is
     * kept, but shownFrame -1 stops it from being drawn.
     */
    private static void reset() {
        gen++;
        meta = null;
        CHUNKS.clear();
        LOADING.clear();
        readyPixels = null;
        readyFrame = -1;
        shownFrame = -1;
        pcm = null;
        audioLoading = false;
        stopAudio();
    }

    /**
     * Runs a background task's result on the client thread, and only if no reset happened since the
     * task captured g.
     */
    private static void publish(int g, Runnable result) {
        class_310.method_1551().execute(() -> {
            if (g == gen) result.run();
        });
    }

    // ---- Yaşam döngüsü -----------------------------------------------------------

    private static boolean inLobby(class_310 mc) {
        // Requires both field_1687 and field_1724 to be present, and the identifier string to
        // equal daltevel:lobby.
        return mc.field_1687 != null && mc.field_1724 != null
            && mc.field_1687.method_27983().method_29177().toString().equals("daltevel:lobby");
    }

    private static boolean near(class_310 mc) {
        return inLobby(mc) && mc.field_1724.method_19538().method_1025(CENTER) < RANGE * RANGE;
    }

    /**
     * While playing this is wall-clock based and keeps advancing between packets. A negative
     * elapsed can make it negative, which frameAt maps to frame 0 and audio treats as silence.
     */
    private static long posMs() {
        return playing ? System.currentTimeMillis() - localStart : pausedPos;
    }

    /**
     * Redirects are followed by the client first; any final status other than 200 throws, and the
     * caller logs it.
     */
    private static byte[] get(String url) throws Exception {
        HttpRequest rq = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(20)).GET().build();
        HttpResponse<byte[]> r = HTTP.send(rq, HttpResponse.BodyHandlers.ofByteArray());
        if (r.statusCode() != 200) throw new IllegalStateException("HTTP " + r.statusCode());
        return r.body();
    }

    /**
     * id and base are copied on the calling thread because apply may change them before the NET
     * task runs. A base that is not http or https, including the empty one, fetches nothing, so
     * meta stays null.
     */
    private static void loadMeta(int g) {
        String vid = id, b = base;
        if (!b.startsWith("https://") && !b.startsWith("http://")) return;
        NET.submit(() -> {
            try {
                // A missing field makes get return null, and the resulting exception is caught
                // below, so meta is simply never set.
                JsonObject o = GSON.fromJson(new String(get(b + vid + "/meta.json"), StandardCharsets.UTF_8), JsonObject.class);
                Meta m = new Meta(b + vid, o.get("fps").getAsInt(), o.get("w").getAsInt(),
                    o.get("h").getAsInt(), o.get("frames").getAsInt(), o.get("chunk").getAsInt(),
                    o.has("audio") && o.get("audio").getAsBoolean());
                if (m.fps() <= 0 || m.w() <= 0 || m.h() <= 0 || m.frames() <= 0 || m.chunk() <= 0)
                    throw new IllegalStateException("geçersiz video bilgisi");
                // The result is discarded; multiplyExact throws ArithmeticException when w*h
                // overflows int, for example 65536 by 65536, and that rejects the video.
                Math.multiplyExact(m.w(), m.h()); // kare piksel sayısı int sınırında kalmalı
                publish(g, () -> meta = m);
            } catch (Exception e) {
                Daltevel.LOG.warn("[TV] video bilgisi alınamadı: {}", e.toString());
            }
        });
    }

    /** Bir video paketini indirip önbelleğe alır. */
    private static void wantChunk(Meta m, int pi) {
        // Ceiling division: 250 frames in chunks of 30 gives (250+29)/30 = 9 chunks, the last
        // holding 10 frames.
        int count = (m.frames + m.chunk - 1) / m.chunk;
        // Lets tick ask for pi+1 and pi+2 past the end: with 9 chunks, index 9 becomes 0, so
        // prefetch carries across the loop point.
        pi = Math.floorMod(pi, count); // video döngüsü
        if (CHUNKS.containsKey(pi) || !LOADING.add(pi)) return;
        final int ci = pi;
        int g = gen;
        NET.submit(() -> {
            try {
                // File names are zero-padded to six digits, for example chunk 7 is c000007.bin.
                byte[] all = get(m.id + "/c" + String.format("%06d", ci) + ".bin");
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(all));
                ArrayList<byte[]> list = new ArrayList<>();
                // The chunk is a sequence of 4-byte big-endian lengths, each followed by that many
                // JPEG bytes. The loop stops once 4 or fewer bytes remain, so a trailing fragment
                // that size is ignored.
                while (in.available() > 4) {
                    int n = in.readInt();
                    // A negative length, or one longer than the remaining bytes, rejects the whole
                    // chunk; it is retried on a later tick.
                    if (n < 0 || n > in.available())
                        throw new java.io.IOException("geçersiz kare boyu " + n);
                    byte[] b = new byte[n];
                    in.readFully(b);
                    list.add(b);
                }
                // The result is kept only if no reset happened during the download.
                byte[][] frames = list.toArray(new byte[0][]);
                publish(g, () -> CHUNKS.put(ci, frames));
            } catch (Exception e) {
                Daltevel.LOG.debug("[TV] paket alınamadı {}: {}", ci, e.toString());
            } finally {
                // Cleared even on failure, so the next tick that wants this chunk submits it
                // again. It is cleared on the client thread, after the chunk above is published,
                // so no tick in between fetches it twice.
                class_310.method_1551().execute(() -> LOADING.remove(ci));
            }
        });
    }

    /**
     * Skipped when meta says there is no audio, when a download is already running, or when PCM is
     * already present.
     */
    private static void loadAudio(Meta m) {
        if (audioLoading || pcm != null || !m.audio) return;
        audioLoading = true;
        int g = gen;
        NET.submit(() -> {
            try (class_4228 ogg = new class_4228(new ByteArrayInputStream(
                         get(m.id + "/audio.ogg")))) {
                // The initial capacity of 1<<20 samples only presizes the buffer; the list grows
                // beyond it if needed.
                it.unimi.dsi.fastutil.shorts.ShortArrayList out = new it.unimi.dsi.fastutil.shorts.ShortArrayList(1 << 20);
                int ch = ogg.method_19719().getChannels();
                int[] k = {0};
                // Yalnızca ilk kanal alınır (mono).
                while (ogg.method_59758(f -> {
                    // Keeps every ch-th value from the interleaved stream. For stereo, indices 0,
                    // 2, 4 and so on are kept, which is the first channel.
                    if (k[0]++ % ch == 0)
                        out.add((short) Math.max(-32768, Math.min(32767, Math.round(f * 32767f))));
                })) { /* döngü okumayı sürdürür; false = veri bitti */ }
                // A stale download is dropped.
                int rate = (int) ogg.method_19719().getSampleRate();
                short[] samples = out.toShortArray();
                publish(g, () -> {
                    pcmRate = rate;
                    pcm = samples;
                    // Math.max guards the logged duration against a zero rate.
                    Daltevel.LOG.info("[TV] ses hazır: {} sn", samples.length / Math.max(1, rate));
                });
            } catch (Exception e) {
                Daltevel.LOG.warn("[TV] ses alınamadı: {}", e.toString());
            }
        });
    }

    // ---- Her tick ----------------------------------------------------------------

    private static int shotAt;

    /**
     * The first block is a one-shot screenshot hook. It is enabled only when the daltevel.tvshot
     * system property is set, and counts only ticks where a frame is shown and field_1755 is null.
     * At 120 such ticks it takes a screenshot, and setting shotAt to -1 disables it for the rest
     * of the session.
     */
    private static void tick(class_310 mc) {
        if (shotAt >= 0 && !System.getProperty("daltevel.tvshot", "").isEmpty()
            && shownFrame >= 0 && mc.field_1755 == null && ++shotAt == 120) {
            class_318.method_1659(mc.field_1697, mc.method_1522(),
                t -> Daltevel.LOG.info("[TV] ekran görüntüsü: {}", t.getString()));
            shotAt = -1;
        }
        Meta m = meta;
        // Out of range, sound is paused but its buffer is kept so it can resume. Chunks are
        // dropped only after leaving the lobby, so walking back into range reuses the cache.
        if (m == null || !near(mc)) {
            if (alSource != 0) pauseAudio();
            if (m != null && !inLobby(mc) && !CHUNKS.isEmpty()) CHUNKS.clear();
            return;
        }
        long pos = posMs();
        int frame = frameAt(m, pos);
        // Frame 375 with chunks of 30 frames gives chunk 12; the frame's index inside it is 375 %
        // 30 = 15.
        int pi = frame / m.chunk;
        wantChunk(m, pi);
        wantChunk(m, pi + 1);
        wantChunk(m, pi + 2); // ileriye önden yükle
        // Geçerli paketten çok uzaktaki (geride kalan) paketleri bırak.
        int count = (m.frames + m.chunk - 1) / m.chunk;
        // Keeps only chunks 0 to 3 steps ahead of pi in loop order. With 9 chunks and pi 8, chunk
        // 0 (distance 1) stays and chunk 4 (distance 5) goes; pi-1 has distance 8, so chunks
        // behind are always evicted.
        CHUNKS.keySet().removeIf(k -> Math.floorMod(k - pi, count) > 3);

        // Both calls run each tick. loadAudio returns at once after its first call, and audio does
        // nothing until pcm arrives.
        loadAudio(m);
        audio(mc, m, pos);
    }

    /**
     * Frame index is position times fps divided by 1000, wrapped to the video length. At fps 30
     * and pos 12500 ms this gives 375, which becomes 125 for a 250-frame video. The long multiply
     * keeps large positions from overflowing.
     */
    private static int frameAt(Meta m, long pos) {
        if (pos < 0) return 0;
        return (int) ((pos * m.fps) / 1000 % m.frames);
    }

    // ---- Ses (OpenAL, mekânsal) ---------------------------------------------------

    private static void audio(class_310 mc, Meta m, long pos) {
        // The buffer and source are built once per generation, as soon as decoded PCM exists, then
        // reused every tick.
        short[] data = pcm;
        if (data == null || data.length == 0) return;
        try {
            if (alSource == 0) {
                alBuffer = org.lwjgl.openal.AL10.alGenBuffers();
                // Two bytes per sample, in native byte order, for a 16-bit mono upload.
                java.nio.ByteBuffer bb = org.lwjgl.BufferUtils.createByteBuffer(data.length * 2)
                    .order(java.nio.ByteOrder.nativeOrder());
                bb.asShortBuffer().put(data);
                org.lwjgl.openal.AL10.alBufferData(alBuffer, org.lwjgl.openal.AL10.AL_FORMAT_MONO16, bb, pcmRate);
                alSource = org.lwjgl.openal.AL10.alGenSources();
                org.lwjgl.openal.AL10.alSourcei(alSource, org.lwjgl.openal.AL10.AL_BUFFER, alBuffer);
                // The source loops so the sound wraps together with the looping video.
                org.lwjgl.openal.AL10.alSourcei(alSource, org.lwjgl.openal.AL10.AL_LOOPING, org.lwjgl.openal.AL10.AL_TRUE);
                // With linear clamped distance, reference 0, max 56 and rolloff 1, gain falls as 1
                // - d/56 and reaches zero 56 blocks from CENTER, which is inside RANGE.
                org.lwjgl.openal.AL10.alSourcei(alSource, org.lwjgl.openal.AL11.AL_DISTANCE_MODEL, org.lwjgl.openal.AL11.AL_LINEAR_DISTANCE_CLAMPED);
                org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL10.AL_MAX_DISTANCE, 56f);
                org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL10.AL_ROLLOFF_FACTOR, 1f);
                org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL10.AL_REFERENCE_DISTANCE, 0f);
                org.lwjgl.openal.AL10.alSource3f(alSource, org.lwjgl.openal.AL10.AL_POSITION,
                    (float) CENTER.field_1352, (float) CENTER.field_1351, (float) CENTER.field_1350);
            }
            // Ses seviyesi oyun ayarındaki kategoriye bağlı.
            float vol = mc.field_1690.method_1630(class_3419.field_15247);
            // Gain follows the field_15247 volume setting scaled by 1.6, and is reapplied every
            // tick so setting changes take effect live.
            org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL10.AL_GAIN, vol * 1.6f);
            // Silent when paused, before position zero, or with that volume at zero; pausing keeps
            // the source so it can resume.
            boolean on = playing && pos >= 0 && vol > 0;
            int st = org.lwjgl.openal.AL10.alGetSourcei(alSource, org.lwjgl.openal.AL10.AL_SOURCE_STATE);
            if (!on) {
                if (st == org.lwjgl.openal.AL10.AL_PLAYING) org.lwjgl.openal.AL10.alSourcePause(alSource);
                return;
            }
            // Hedef konum sürekli hesaplanır; kayma her karede değil, 40 tickte bir düzeltilir.
            float want = (float) ((pos / 1000.0) % ((double) data.length / pcmRate));
            // Whenever the source is not playing, which includes the first start and resuming from
            // pause, it seeks before playing so the sound lines up with the picture.
            if (st != org.lwjgl.openal.AL10.AL_PLAYING) {
                org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL11.AL_SEC_OFFSET, want);
                org.lwjgl.openal.AL10.alSourcePlay(alSource);
            } else if (mc.field_1687.method_8510() % 40 == 0) {
                float have = org.lwjgl.openal.AL10.alGetSourcef(alSource, org.lwjgl.openal.AL11.AL_SEC_OFFSET);
                if (Math.abs(have - want) > 0.25f)
                    org.lwjgl.openal.AL10.alSourcef(alSource, org.lwjgl.openal.AL11.AL_SEC_OFFSET, want);
            }
        } catch (Throwable t) {
            // Setting pcm to null while audioLoading stays true stops both loadAudio and audio
            // from retrying until the next reset.
            stopAudio(); // hata olursa ses bu oynatım için bırakılır
            pcm = null;
        }
    }

    /**
     * Pauses rather than stops, so the buffer survives and audio can resume by seeking.
     */
    private static void pauseAudio() {
        try {
            if (org.lwjgl.openal.AL10.alGetSourcei(alSource, org.lwjgl.openal.AL10.AL_SOURCE_STATE)
                == org.lwjgl.openal.AL10.AL_PLAYING)
                org.lwjgl.openal.AL10.alSourcePause(alSource);
        } catch (Throwable ignored) {}
    }

    /**
     * Both handles are set back to zero even if deletion throws, so audio always rebuilds from
     * scratch afterwards.
     */
    private static void stopAudio() {
        try {
            if (alSource != 0) {
                org.lwjgl.openal.AL10.alSourceStop(alSource);
                org.lwjgl.openal.AL10.alDeleteSources(alSource);
            }
            if (alBuffer != 0) org.lwjgl.openal.AL10.alDeleteBuffers(alBuffer);
        } catch (Throwable ignored) {}
        alSource = 0;
        alBuffer = 0;
    }

    // ---- Çizim -------------------------------------------------------------------

    public static void render(net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext ctx) {
        class_310 mc = class_310.method_1551();
        Meta m = meta;
        // Drawing needs the same conditions as tick: known meta and a player within RANGE in the
        // lobby.
        if (m == null || !near(mc)) return;
        int frame = frameAt(m, posMs());
        int pi = frame / m.chunk;

        // 1) Gereken kareyi arka planda çöz
        if (frame != readyFrame && !decoding) {
            byte[][] ch = CHUNKS.get(pi);
            int idx = frame % m.chunk;
            // ch.length can be shorter than m.chunk, for example in the last chunk or a truncated
            // file; such frames are skipped.
            if (ch != null && idx < ch.length) {
                decoding = true;
                byte[] jpg = ch[idx];
                int f = frame, g = gen;
                DEC.submit(() -> {
                    try {
                        BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(jpg));
                        // A frame from an older video (gen changed) or whose size differs from
                        // meta is dropped without error. decoding still clears, so a later render
                        // retries.
                        if (g == gen && img != null && img.getWidth() == m.w && img.getHeight() == m.h) {
                            // Row-major ints of width m.w, which the upload loop below walks with
                            // a single running index.
                            int[] rgb = img.getRGB(0, 0, m.w, m.h, null, 0, m.w);
                            publish(g, () -> {
                                readyPixels = rgb;
                                readyFrame = f;
                            });
                        }
                    } catch (Exception ignored) {
                        // bozuk kare; sonrakiyle yeniden denenir
                    } finally {
                        decoding = false;
                    }
                });
            }
        }

        // 2) Hazır kareyi dokuya yükle (ana iş parçacığı)
        int[] px = readyPixels;
        // Copies pixels only when a newer decoded frame exists, not on every render.
        if (px != null && readyFrame != shownFrame) {
            // The texture is rebuilt when missing or when meta changes the size; the new one
            // replaces the old one under TEX.
            if (tex == null || tex.method_4525() == null
                    || tex.method_4525().method_4307() != m.w || tex.method_4525().method_4323() != m.h) {
                if (tex != null) tex.close();
                tex = new class_1043(m.w, m.h, false);
                mc.method_1531().method_4616(TEX, tex);
            }
            class_1011 img = tex.method_4525();
            int i = 0;
            for (int y = 0; y < m.h; y++)
                for (int x = 0; x < m.w; x++, i++) {
                    int c = px[i]; // RGB
                    // Swaps the red and blue bytes and forces alpha to 255. Example: 0x00112233
                    // becomes 0xFF332211.
                    img.method_4305(x, y, 0xFF000000 | ((c & 0xFF) << 16) | (c & 0xFF00) | ((c >> 16) & 0xFF));
                }
            tex.method_4524();
            // shownFrame is still -1 only before the first upload of each generation, so this logs
            // once per video.
            if (shownFrame < 0) Daltevel.LOG.info("[TV] görüntü geldi ({} kare, ses {})",
                m.frames, pcm != null ? "hazır" : "yükleniyor");
            shownFrame = readyFrame;
        }
        // Nothing is drawn until at least one frame has been uploaded for the current video.
        if (shownFrame < 0 || tex == null) return;

        // 3) Yüzeye yaz
        var cam = ctx.camera();
        class_243 cp = cam.method_19326();
        class_4587 ms = new class_4587();
        // Translating by minus the camera position lets the vertices below use world coordinates
        // directly.
        ms.method_22904(-cp.field_1352, -cp.field_1351, -cp.field_1350);
        Matrix4f mat = ms.method_23760().method_23761();
        class_4597.class_4598 imm = mc.method_22940().method_23000();
        class_4588 vc = imm.getBuffer(class_1921.method_23028(TEX));
        int light = 0xF000F0;
        float z = (float) Z; // yüzeyin biraz önünde
        // Y0 is the bottom edge and maps to v=1, while Y1 maps to v=0, so the first image row ends
        // up at the top. Every vertex gets full white colour and the same light value.
        vc.method_22918(mat, X0, Y0, z).method_1336(255, 255, 255, 255).method_22913(0, 1).method_60803(light);
        vc.method_22918(mat, X1, Y0, z).method_1336(255, 255, 255, 255).method_22913(1, 1).method_60803(light);
        vc.method_22918(mat, X1, Y1, z).method_1336(255, 255, 255, 255).method_22913(1, 0).method_60803(light);
        vc.method_22918(mat, X0, Y1, z).method_1336(255, 255, 255, 255).method_22913(0, 0).method_60803(light);
        // Flushes this layer right away so the quad is drawn within this render call.
        imm.method_22994(class_1921.method_23028(TEX));
    }

    /**
     * Here id holds the full URL prefix, base plus video id, that chunk and audio file names are
     * appended to.
     */
    @Environment(EnvType.CLIENT)
    record Meta(String id, int fps, int w, int h, int frames, int chunk, boolean audio) {}
}
