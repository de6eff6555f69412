/*
 * Turns lyric timing into two 0..1 animation envelopes: beat, a decaying pulse on an estimated
 * tempo grid, and line, a flash when the current synced lyric line changes. update must be called
 * every frame. It reads play state from MediaController and current time and line index from
 * LyricsManager. It re-estimates the tempo only when LyricsManager returns a different list
 * object, and all state is static, shared with beat() and line().
 */
package com.daltevel.client.media;

import com.daltevel.client.lyrics.LyricsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * <b>Müzik nabzı</b> — senkron söz satırlarının aralıklarından tahmin edilen tempoyla vuruş ve
 * satır vurgusu zarfları üretir. Ses analizi yapılmaz; düz sözde 500 ms varsayılan periyot
 * kullanılır. Müzik duraklayınca zarflar yumuşakça söner.
 */
@Environment(EnvType.CLIENT)
public final class MusicPulse {

    private static List<LyricsManager.Line> cachedFor; // tempo çıkarımını önbellekle (şarkı değişince yenile)
    private static long period = 500;                  // tahmini vuruş periyodu (ms)
    /**
     * Set to -2 whenever the lyrics change, meaning no index seen yet. Any negative index from
     * indexAt counts as "before a line".
     */
    private static int lastIdx = -2;
    private static long lineAt;                        // yeni söz satırı anı (vurgu için)
    private static float level;                        // 0..1 — müzik oynuyor mu (yumuşatılmış)
    private static long lastNs = System.nanoTime();
    private static float beat;                         // 0..1 — vuruş zarfı (sönümlenerek)
    private static float line;                         // 0..1 — canlı satır vurgu zarfı

    private MusicPulse() {}

    /** Nabız zarflarını günceller. */
    public static void update() {
        long ns = System.nanoTime();
        // dt is clamped to 0.1 s, so a long stall cannot jump level in one step.
        float dt = Math.min(0.1f, (ns - lastNs) / 1_000_000_000f);
        lastNs = ns;

        boolean playing = MediaController.state().ok() && MediaController.isPlaying();
        // Exponential approach at rate 3 per second. Example: at dt 0.05 s, level moves about 14%
        // of the way toward its target.
        level += ((playing ? 1f : 0f) - level) * (1f - (float) Math.exp(-3.0f * dt)); // fade in/out
        if (level < 0.005f) { line = 0f; beat = 0f; return; } // müzik yok/duraklamış → sakin

        List<LyricsManager.Line> lines = LyricsManager.lines();
        // Compared by reference, so a new list object counts as new lyrics even if its contents
        // are equal.
        if (lines != cachedFor) { cachedFor = lines; period = estimate(lines); lastIdx = -2; }

        long now = LyricsManager.now();
        int idx = LyricsManager.indexAt(now);
        long anchor = idx >= 0 ? lines.get(idx).time() : 0;
        if (idx != lastIdx) {
            // The first index seen after a reset, and moves to a negative index, do not flash.
            if (lastIdx != -2 && idx >= 0) lineAt = System.currentTimeMillis(); // senkron sözde yeni satır → vurgu
            lastIdx = idx;
        }

        // floorMod keeps the phase non-negative before the first line. Example: period 500 and now
        // minus anchor of 1250 gives 250, so ph is 0.5 and beat is level times e^-2.75, about
        // 0.064.
        float ph = (float) Math.floorMod(now - anchor, period) / period; // 0 = vuruşta
        beat = level * (float) Math.exp(-ph * 5.5f);                     // hızlı zarf → sönüm

        float sinceLine = (System.currentTimeMillis() - lineAt) / 900f;  // yeni satır vurgusu
        // Quadratic fade over 900 ms. Example: 450 ms after a new line, it gives level times 0.25.
        line = sinceLine < 1f ? level * (1f - sinceLine) * (1f - sinceLine) : 0f;
    }

    public static float beat() { return beat; }
    public static float line() { return line; }

    /** Senkron söz satır aralıklarının medyanı → BPM → uygun çarpan; düz sözde 500 ms. */
    private static long estimate(List<LyricsManager.Line> lines) {
        // Fewer than 4 lines, or unsynced lyrics, give no usable gaps.
        if (lines.size() < 4 || !LyricsManager.synced()) return 500;
        List<Long> gaps = new ArrayList<>();
        for (int i = 1; i < lines.size(); i++) {
            long d = lines.get(i).time() - lines.get(i - 1).time();
            if (d >= 800 && d <= 12_000) gaps.add(d); // aşırı küçük/büyük aralıkları ele
        }
        if (gaps.size() < 3) return 500;
        Collections.sort(gaps);
        long median = gaps.get(gaps.size() / 2);
        for (int k = 1; k <= 16; k *= 2) { // medyan aralık = vuruş×k
            double bpm = 60000.0 * k / median;
            if (bpm >= 85 && bpm <= 170) { // makul tempo bandı → vuruş periyodu
                return Math.round((double) median / k);
            }
        }
        return 500; // 120 BPM yedeği
    }
}
