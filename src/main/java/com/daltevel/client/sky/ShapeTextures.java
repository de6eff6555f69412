/*
 * Builds and caches sky-shape textures by shading every pixel of an image in a -1..1 square, and
 * registers each result with the client so callers get back a texture id. get() maps each pixel to
 * coordinates and lets shade() dispatch to one kernel per shape kind. Each kernel writes
 * straight-alpha RGBA into a shared four-float buffer through over() and halo(), using cov() to
 * soften edges. abgr() then packs the buffer into one int per pixel before upload() registers the
 * image. CACHE and counter are shared static state, and glow() keeps its own separate single
 * texture.
 */
package com.daltevel.client.sky;

import com.daltevel.Daltevel;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * Gökyüzü şekilleri için 256x256 doku üreticisi.
 * <p>
 * Her şekil, -1..1 alanında piksel başına işaretli mesafe ve kapsam yumuşatmasıyla çizilir.
 * STAR ve SUNBURST şekilleri <b>toplamalı</b> olarak çizilmek üzere tasarlanmıştır.
 * <p>
 * Dokular şekil ve renk çifti başına bir kez üretilip önbelleğe alınır.
 */
@Environment(EnvType.CLIENT)
public final class ShapeTextures {

    /**
     * Side length of every shape texture; one pixel spans 2/256 ≈ 0.0078 coordinate units.
     */
    private static final int S = 256;
    /**
     * Keyed by kind plus both colors in hex, so "ORB" with a=0xFF0000 and b=0xFF uses the key
     * "ORB:ff0000:ff".
     */
    private static final Map<String, class_2960> CACHE = new HashMap<>();
    private static class_2960 glow;
    /**
     * Grows on every new texture and is never reset, so ids made after clear() still differ from
     * earlier ones.
     */
    private static int counter = 0;

    private ShapeTextures() {}

    /**
     * Only STAR and SUNBURST return true; they are also the only kernels that overwrite the pixel
     * outright instead of compositing with over().
     */
    public static boolean additive(String kind) {
        return kind.equals("STAR") || kind.equals("SUNBURST");
    }

    /**
     * Returns the cached id when the key exists; otherwise renders a new texture, registers it and
     * caches it.
     */
    public static class_2960 get(String kind, int a, int b) {
        String key = kind + ":" + Integer.toHexString(a) + ":" + Integer.toHexString(b);
        class_2960 id = CACHE.get(key);
        if (id != null) return id;
        // Once more than 48 entries exist, every cached texture is released before the new one is
        // added, so the cache holds at most 49 entries.
        if (CACHE.size() > 48) clear();

        class_1011 img = new class_1011(S, S, true);
        float[] out = new float[4];
        float[] ca = rgb(a);
        float[] cb = rgb(b);
        for (int py = 0; py < S; py++) {
            for (int px = 0; px < S; px++) {
                // Pixel centres map to x from -0.996 at px=0 to +0.996 at px=255; y is flipped so
                // that row 0 is the top (+0.996).
                float x = ((px + 0.5f) / S) * 2f - 1f;
                float y = 1f - ((py + 0.5f) / S) * 2f;
                // The buffer is reused for every pixel, so it must start fully transparent or
                // over() would blend with the previous pixel.
                out[0] = out[1] = out[2] = out[3] = 0f;
                shade(kind, x, y, ca, cb, out);

                // fade alpha to transparent at the texture's edge
                float vig = 1f - Math.max(Math.abs(x), Math.abs(y));
                // Alpha scales down only where max(|x|,|y|) > 0.9; at the outermost pixel vig ≈
                // 0.0039, so alpha is multiplied by about 0.039.
                out[3] *= clamp(vig * 10f);
                img.method_4305(px, py, abgr(out));
            }
        }
        id = upload(img, "sky_shape/" + counter++);
        CACHE.put(key, id);
        return id;
    }

    /**
     * Lazily builds one 128x128 white radial falloff and caches it in its own field, so clear()
     * does not release it.
     */
    public static class_2960 glow() {
        if (glow != null) return glow;
        class_1011 img = new class_1011(128, 128, true);
        for (int py = 0; py < 128; py++) {
            for (int px = 0; px < 128; px++) {
                float x = ((px + 0.5f) / 128f) * 2f - 1f;
                float y = ((py + 0.5f) / 128f) * 2f - 1f;
                float r = (float) Math.sqrt(x * x + y * y);
                // Sum of a Gaussian and an exponential; at r=0 this is 0.9+0.25=1.15, which clamps
                // to 1.
                float al = (float) (Math.exp(-r * r * 5.0) * 0.9 + Math.exp(-r * 3.0) * 0.25);
                // Forces alpha to zero at r ≥ 1, so the corners outside the inscribed circle stay
                // transparent.
                al *= clamp(1f - r);
                img.method_4305(px, py, abgr(new float[]{1f, 1f, 1f, clamp(al)}));
            }
        }
        glow = upload(img, "sky_shape/glow");
        return glow;
    }

    /**
     * Wraps the image in class_1043, calls method_4527(true, false) on it, and registers it under
     * Daltevel.id(path) with the object from class_310.method_1551().method_1531().
     */
    private static class_2960 upload(class_1011 img, String path) {
        class_1043 tex = new class_1043(img);
        tex.method_4527(true, false);
        class_2960 id = Daltevel.id(path);
        class_310.method_1551().method_1531().method_4616(id, tex);
        return id;
    }

    /** Önbellekteki dokuları serbest bırakır ve önbelleği boşaltır. */
    public static void clear() {
        // Calls method_4615 for each cached id before the map is emptied, so no registered texture
        // is left without a cache entry.
        for (class_2960 id : CACHE.values()) {
            class_310.method_1551().method_1531().method_4615(id);
        }
        CACHE.clear();
    }

    // ============================================================ çekirdekler

    private static void shade(String kind, float x, float y, float[] ca, float[] cb, float[] out) {
        // Distance from the centre; only the kernels that take it as a parameter use this value.
        float r = (float) Math.sqrt(x * x + y * y);
        switch (kind) {
            case "SUNBURST" -> sunburst(x, y, r, ca, cb, out);
            case "PLANET"   -> planet(x, y, ca, cb, out);
            case "STAR"     -> star(x, y, r, ca, cb, out);
            case "HEART"    -> heart(x, y, ca, cb, out);
            case "CRESCENT" -> crescent(x, y, ca, cb, out);
            case "RING"     -> ring(x, y, r, ca, cb, out);
            case "DIAMOND"  -> diamond(x, y, ca, cb, out);
            case "TRIANGLE" -> triangle(x, y, ca, cb, out);
            case "RAINBOW"  -> rainbow(x, y, out);
            // Any unrecognised kind, including a misspelled one, falls back to the orb.
            default         -> orb(x, y, r, ca, cb, out);
        }
    }

    /** Küre — kenarında dışa sönen hâle, sol üstte bir parlama. */
    private static void orb(float x, float y, float r, float[] ca, float[] cb, float[] out) {
        // Sphere radius in texture coordinates; the soft edge and the glow are both measured from
        // it.
        final float R = 0.62f;
        halo(out, ca, r - R, 0.55f, 7f);
        float c = cov(r - R);
        if (c <= 0f) return;
        float t = r / R;
        // t runs from 0 at the centre to 1 at the rim, so with t² the colour stays near the
        // whitened a and shifts toward b mostly near the edge.
        float[] col = mix(mix(WHITE, ca, 0.35f), cb, t * t);
        // Gaussian highlight centred at (-0.2, 0.2), which is the upper-left because y increases
        // upward.
        float hl = (float) Math.exp(-((x + 0.2f) * (x + 0.2f) + (y - 0.2f) * (y - 0.2f)) * 18f);
        col = add(col, WHITE, hl * 0.35f);
        over(out, col, c);
    }

    /**
     * Gezegen — sol üstten aydınlatılmış, dalgalı bantlı bir küre ve eğik bir halka.
     * Halkanın arka yarısı gezegenin arkasına, ön yarısı önüne çizilir.
     */
    private static void planet(float x, float y, float[] ca, float[] cb, float[] out) {
        final float R = 0.5f;

        // Rotating by this angle and dividing ry by 0.26 turns circles of constant rr into tilted,
        // flattened ellipses.
        float tilt = -0.38f;
        float cs = (float) Math.cos(tilt), sn = (float) Math.sin(tilt);
        float rx = x * cs - y * sn, ry = x * sn + y * cs;
        float ringY = ry / 0.26f;
        float rr = (float) Math.sqrt(rx * rx + ringY * ringY);
        final float ringIn = 0.64f, ringOut = 0.97f;
        float ringA = 0f;
        float[] ringCol = null;
        // The range is padded by 0.02 on each side so the smoothed ring edges are not cut off.
        if (rr > ringIn - 0.02f && rr < ringOut + 0.02f) {
            float edge = smooth(ringIn - 0.01f, ringIn + 0.02f, rr)
                    * (1f - smooth(ringOut - 0.03f, ringOut + 0.005f, rr));
            float t = (rr - ringIn) / (ringOut - ringIn);
            // t is 0 at the inner edge and 1 at the outer edge of the ring; two sines of different
            // frequency give uneven light and dark bands.
            float bands = 0.6f + 0.25f * (float) Math.sin(t * 38f) + 0.15f * (float) Math.sin(t * 91f);
            // a gap in the ring, like the Cassini division
            float gap = 1f - 0.85f * (float) Math.exp(-Math.pow((t - 0.62f) / 0.03f, 2.0));
            ringA = clamp(edge * bands * gap * 0.92f);
            ringCol = mix(mix(cb, WHITE, 0.35f), ca, t);
        }

        float pr = (float) Math.sqrt(x * x + y * y);
        halo(out, mix(cb, WHITE, 0.2f), pr - R, 0.5f, 14f);

        // The half with ry ≥ 0 is drawn before the sphere, darkened to 80%, so the sphere covers
        // it; the half with ry < 0 is drawn afterwards.
        if (ringCol != null && ry >= 0f) {
            over(out, mul(ringCol, 0.8f), ringA);
        }

        float c = cov(pr - R);
        if (c > 0f) {
            float nx = x / R, ny = y / R;
            // Sphere normal; the max guards pixels in the soft-edge band just outside R, where the
            // square root would otherwise get a negative argument.
            float nz = (float) Math.sqrt(Math.max(0f, 1f - nx * nx - ny * ny));
            float lx = -0.55f, ly = 0.45f, lz = 0.7f;
            float ln = (float) Math.sqrt(lx * lx + ly * ly + lz * lz);
            // Lambert term with the normalised light direction (-0.55, 0.45, 0.7); the 0.16 added
            // below keeps the unlit side from going fully black.
            float diff = Math.max(0f, (nx * lx + ny * ly + nz * lz) / ln);
            float band = 0.5f + 0.5f * (float) Math.sin(ny * 9.5f + 1.4f * Math.sin(nx * 3.1f + ny * 5.3f));
            float band2 = 0.5f + 0.5f * (float) Math.sin(ny * 23f + 0.7f * Math.sin(nx * 7f));
            float[] base = mix(ca, cb, band * 0.55f + band2 * 0.15f);
            float[] col = mul(base, 0.16f + 0.98f * diff);
            // Rim light grows as the normal turns edge-on, where nz tends to 0.
            float rim = (float) Math.pow(1f - nz, 3.0);
            col = add(col, mix(cb, WHITE, 0.3f), rim * 0.55f * (0.3f + diff));
            float spec = (float) Math.pow(Math.max(0f, diff), 24.0);
            col = add(col, WHITE, spec * 0.25f);
            over(out, col, c);
        }

        if (ringCol != null && ry < 0f) {
            over(out, ringCol, ringA);
        }
    }

    /**
     * Brightness falls off exponentially away from the ray axis and reaches zero once |along|
     * passes len; for example at along=0.5, len=1, across=0 it gives 0.5^2.2 ≈ 0.22.
     */
    private static float spike(float along, float across, float len, float width) {
        return (float) (Math.exp(-Math.abs(across) * width)
                * Math.pow(Math.max(0f, 1f - Math.abs(along) / len), 2.2));
    }

    private static void star(float x, float y, float r, float[] ca, float[] cb, float[] out) {
        float core = (float) Math.exp(-r * r * 90f);
        float halo = (float) Math.exp(-r * 5.5) * 0.45f;
        // Vertical ray plus horizontal ray; the next two lines rotate by 45° to add shorter
        // diagonal rays scaled to 55%.
        float sp = spike(y, x, 1f, 70f) + spike(x, y, 1f, 70f);
        float dx = (x + y) * 0.7071f, dy = (x - y) * 0.7071f;
        sp += 0.55f * (spike(dx, dy, 0.55f, 90f) + spike(dy, dx, 0.55f, 90f));
        // At the centre core=1, halo=0.45 and sp≈3.1, so i is far above 1 and alpha clamps to 1.
        float i = core * 1.4f + halo + sp * 0.9f;
        // white core, color a near the center turning to color b toward the tips
        float[] col = mix(cb, ca, clamp(1f - r * 1.3f));
        col = mix(col, WHITE, clamp(core * 1.3f + sp * 0.25f));
        out[0] = col[0]; out[1] = col[1]; out[2] = col[2]; out[3] = clamp(i);
    }

    private static float heartF(float x, float y) {
        // Scales and shifts the classic implicit heart curve (x²+y²-1)³ - x²y³, which is negative
        // inside the shape.
        float X = x * 1.62f, Y = y * 1.62f + 0.22f;
        float q = X * X + Y * Y - 1f;
        return q * q * q - X * X * Y * Y * Y;
    }

    private static void heart(float x, float y, float[] ca, float[] cb, float[] out) {
        float f = heartF(x, y);
        float e = 0.002f;
        // Central differences with step e give the gradient needed to turn the implicit value into
        // an approximate distance.
        float gx = (heartF(x + e, y) - heartF(x - e, y)) / (2f * e);
        float gy = (heartF(x, y + e) - heartF(x, y - e)) / (2f * e);
        // The small constant keeps the division from being by zero where the gradient vanishes.
        float g = (float) Math.sqrt(gx * gx + gy * gy) + 0.0001f;
        // signed distance approx: implicit value divided by gradient gives a clean soft edge
        float d = f / g;
        float r = (float) Math.sqrt(x * x + (y + 0.05f) * (y + 0.05f));
        // The halo uses the larger of the heart distance and the distance outside a circle of
        // radius 0.62, so it appears wherever either is positive.
        halo(out, ca, Math.max(d, r - 0.62f), 0.5f, 9f);
        float c = cov(d);
        if (c <= 0f) return;
        float[] col = mix(mix(ca, WHITE, 0.15f), cb, clamp((0.6f - y) / 1.3f));
        // Darkens up to 25% just inside the outline (d from -0.18 to 0), which gives the shape a
        // soft bevel.
        float inner = smooth(-0.18f, 0f, d);
        col = mul(col, 1f - inner * 0.25f);
        float hl = (float) Math.exp(-((x + 0.3f) * (x + 0.3f) * 1.6f + (y - 0.32f) * (y - 0.32f) * 4f) * 14f);
        col = add(col, WHITE, hl * 0.55f);
        over(out, col, c);
    }

    private static void crescent(float x, float y, float[] ca, float[] cb, float[] out) {
        float dA = (float) Math.sqrt(x * x + y * y) - 0.72f;
        float ox = x - 0.34f, oy = y - 0.16f;
        float dB = (float) Math.sqrt(ox * ox + oy * oy) - 0.64f;
        // Intersection of disc A with the outside of disc B: the crescent is disc A with an offset
        // disc of radius 0.64 centred at (0.34, 0.16) cut out.
        float d = Math.max(dA, -dB);
        halo(out, ca, d, 0.3f, 11f);
        float c = cov(d);
        if (c <= 0f) return;
        // a left-to-right gradient, with faint surface noise
        float t = clamp((x + 0.72f) / 1.0f);
        float[] col = mix(mix(ca, WHITE, 0.25f), cb, t);
        float n = (float) (Math.sin(x * 31f + Math.sin(y * 17f)) * Math.sin(y * 27f + Math.sin(x * 13f)));
        col = mul(col, 0.97f + 0.03f * n);
        // Darkens by up to 20% toward disc A's outer edge only, not the inner cut edge.
        float limb = smooth(-0.12f, 0f, dA);
        col = mul(col, 1f - limb * 0.2f);
        over(out, col, c);
    }

    private static void ring(float x, float y, float r, float[] ca, float[] cb, float[] out) {
        final float mid = 0.7f, half = 0.12f;
        // Negative inside the band of radii 0.58..0.82.
        float d = Math.abs(r - mid) - half;
        halo(out, ca, d, 0.5f, 10f);
        float c = cov(d);
        if (c <= 0f) return;
        float ang = (float) Math.atan2(y, x);
        // sin(angle) is +1 at the top and -1 at the bottom, so the top is pure b and the bottom
        // pure a.
        float[] col = mix(ca, cb, 0.5f + 0.5f * (float) Math.sin(ang));
        // a smooth specular band across the tube, like a metallic torus
        float tube = 1f - Math.abs(r - mid) / half;
        col = add(mul(col, 0.65f + 0.35f * tube), WHITE, (float) Math.pow(tube, 6.0) * 0.35f);
        over(out, col, c);
    }

    private static void diamond(float x, float y, float[] ca, float[] cb, float[] out) {
        // Zero on a rhombus with half-width 0.58 and half-height 0.85; the factor 0.45 scales the
        // level value so it roughly matches a distance for cov().
        float d = (Math.abs(x) / 0.58f + Math.abs(y) / 0.85f - 1f) * 0.45f;
        halo(out, ca, d, 0.5f, 9f);
        float c = cov(d);
        if (c <= 0f) return;
        // four lit facets + a light from the upper-left
        float facet = x < 0f ? (y > 0f ? 1.15f : 0.8f) : (y > 0f ? 0.95f : 0.65f);
        float inner = Math.abs(x) / 0.58f + Math.abs(y) / 0.85f;
        float[] col = mix(mix(ca, WHITE, 0.2f), cb, inner);
        col = mul(col, facet);
        // inner is 0 at the centre and 1 on the outline, so the inner core below 0.45 is
        // lightened.
        if (inner < 0.45f) col = mix(col, WHITE, 0.25f);
        float sp = (float) Math.exp(-((x + 0.15f) * (x + 0.15f) + (y - 0.3f) * (y - 0.3f)) * 60f);
        col = add(col, WHITE, sp * 0.7f);
        over(out, col, c);
    }

    private static void triangle(float x, float y, float[] ca, float[] cb, float[] out) {
        float k = (float) Math.sqrt(3f);
        float s = 0.8f;
        // Mirrors x so that only the right half is handled; the triangle is moved down by 0.1.
        float X = Math.abs(x) - s, Y = y + 0.1f + s / k;
        // Points past the slanted edge are reflected across it, so a single edge segment serves
        // both remaining sides.
        if (X + k * Y > 0f) {
            float nx = (X - k * Y) / 2f, ny = (-k * X - Y) / 2f;
            X = nx; Y = ny;
        }
        // Clamps X to the edge length 2s, so the distance is measured to the segment and not to
        // the infinite line.
        X -= Math.max(-2f * s, Math.min(0f, X));
        // The sign comes from the side of the edge, so d is negative inside the triangle.
        float d = -(float) Math.sqrt(X * X + Y * Y) * Math.signum(Y);
        halo(out, ca, d, 0.5f, 9f);
        float c = cov(d);
        if (c <= 0f) return;
        float[] col = mix(mix(ca, WHITE, 0.15f), cb, clamp((0.7f - y) / 1.3f));
        float edge = smooth(-0.1f, 0f, d);
        col = mul(col, 1f - edge * 0.25f);
        over(out, col, c);
    }

    /**
     * Uses neither shape colour; the bands come from hsv(), going from red at the outer radius
     * (t=0) to hue 0.78 at the inner radius.
     */
    private static void rainbow(float x, float y, float[] out) {
        float cy = -0.42f;
        float r = (float) Math.sqrt(x * x + (y - cy) * (y - cy));
        float inner = 0.5f, outer = 0.95f;
        float d = Math.max(inner - r, r - outer);
        // Smoothly cuts everything below the arc's centre height cy, which leaves only the upper
        // arch.
        float c = cov(d) * smooth(cy - 0.02f, cy + 0.25f, y);
        if (c <= 0f) return;
        float t = (outer - r) / (outer - inner);
        float[] col = hsv(clamp(t) * 0.78f, 0.62f, 1f);
        over(out, col, c * 0.85f);
    }

    private static void sunburst(float x, float y, float r, float[] ca, float[] cb, float[] out) {
        float ang = (float) Math.atan2(y, x);
        // two interleaved ray sets, sharpened, fading with distance
        float rays = (float) Math.pow(0.5 + 0.5 * Math.cos(ang * 12f), 10.0) * (float) Math.exp(-Math.max(0f, r - 0.3f) * 3.2f);
        // Phase shifted by π, so this second set of 12 rays falls between the first set's 12.
        float rays2 = (float) Math.pow(0.5 + 0.5 * Math.cos(ang * 12f + Math.PI), 16.0) * (float) Math.exp(-Math.max(0f, r - 0.3f) * 5f) * 0.6f;
        float core = 1f - smooth(0.26f, 0.33f, r);
        float halo = (float) Math.exp(-r * 4f) * 0.6f;
        // Rays are switched off inside r ≤ 0.25, leaving the core disc smooth.
        float i = core + (rays + rays2) * (r > 0.25f ? 1f : 0f) * 0.9f + halo;
        float[] col = mix(mix(WHITE, ca, clamp(r * 3f)), cb, clamp((r - 0.3f) * 1.5f));
        out[0] = col[0]; out[1] = col[1]; out[2] = col[2];
        // Alpha fades linearly to 0 between r=2/3 and r=1, so the rays end before the vignette.
        out[3] = clamp(i) * clamp((1f - r) * 3f);
    }

    private static float[] rgb(int v) {
        // Reads the low 24 bits as 0xRRGGBB and ignores any alpha byte.
        return new float[]{((v >> 16) & 0xFF) / 255f, ((v >> 8) & 0xFF) / 255f, (v & 0xFF) / 255f};
    }

    /**
     * Packs alpha into the high byte and red into the low byte; values are clamped and truncated,
     * so 1.0 gives 255 and 0.5 gives 127.
     */
    private static int abgr(float[] c) {
        int r = (int) (clamp(c[0]) * 255f), g = (int) (clamp(c[1]) * 255f);
        int b = (int) (clamp(c[2]) * 255f), a = (int) (clamp(c[3]) * 255f);
        return (a << 24) | (b << 16) | (g << 8) | r;
    }

    private static float clamp(float v) { return v < 0 ? 0 : (v > 1 ? 1 : v); }

    private static float smooth(float e0, float e1, float x) {
        // Callers must pass e0 ≠ e1; the result is the Hermite curve 3t²-2t³ on the clamped ramp.
        float t = clamp((x - e0) / (e1 - e0));
        return t * t * (3f - 2f * t);
    }

    /** Kenar kapsamı: işaretli mesafeden yumuşatılmış alfa (2.5 piksel genişliğinde). */
    private static float cov(float d) {
        // Alpha goes from 1 to 0 as d moves from -1.25/256 to +1.25/256, and equals 0.5 exactly on
        // the outline.
        float px = 2.5f / S;
        return clamp(0.5f - d / px);
    }

    private static float[] mix(float[] a, float[] b, float t) {
        // The weight is clamped, but mul() and add() do not clamp, so colours may pass 1 until
        // abgr() clamps them.
        t = clamp(t);
        return new float[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t};
    }

    private static float[] mul(float[] a, float f) {
        return new float[]{a[0] * f, a[1] * f, a[2] * f};
    }

    private static float[] add(float[] a, float[] b, float f) {
        return new float[]{a[0] + b[0] * f, a[1] + b[1] * f, a[2] + b[2] * f};
    }

    private static final float[] WHITE = {1f, 1f, 1f};

    private static float[] hsv(float h, float s, float v) {
        float r = Math.abs(h * 6f - 3f) - 1f, g = 2f - Math.abs(h * 6f - 2f), b = 2f - Math.abs(h * 6f - 4f);
        return new float[]{v * (1f - s + s * clamp(r)), v * (1f - s + s * clamp(g)), v * (1f - s + s * clamp(b))};
    }

    /**
     * Straight-alpha "col over out": on a transparent pixel the result is simply col with alpha
     * al.
     */
    private static void over(float[] out, float[] col, float al) {
        al = clamp(al);
        if (al <= 0f) return;
        float outAl = al + out[3] * (1f - al);
        // The division is safe because al > 0 guarantees that outAl is at least al.
        for (int i = 0; i < 3; i++) out[i] = (col[i] * al + out[i] * out[3] * (1f - al)) / outAl;
        out[3] = outAl;
    }

    /**
     * Only pixels outside the shape (d > 0) get glow, with alpha strength·e^(-d·falloff); for the
     * orb at d=0.1 that is 0.55·e^(-0.7) ≈ 0.27.
     */
    private static void halo(float[] out, float[] ca, float d, float strength, float falloff) {
        if (d <= 0f) return;
        over(out, ca, (float) Math.exp(-d * falloff) * strength);
    }
}
