/*
 * Radial picker that lets the player hold a key, sweep the cursor over one of eight ring segments
 * or the centre disc, and release to switch morph. Each draw pass reads the key, maps the cursor
 * to a selection with pick, eases per-segment hover values, and draws the ring, the entity
 * previews and the centre text from the shared slot list kept in ClientConfig. A release, click or
 * digit key goes through choose, which either warns, sends a SelectMorph packet, or just closes.
 * Closing is two-step: method_25419 only starts a 110 ms fade, and the draw pass calls the
 * superclass close once it has run out.
 */
package com.daltevel.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.morph.ClientMorphs;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphManager;
import com.daltevel.morph.MorphTraits;
import com.daltevel.net.DaltevelNet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_7532;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * Radial form wheel. Hold the wheel key and sweep the cursor over a segment;
 * the morph under the pointer is shown in the middle with a tag line.
 * Releasing the key on a segment transforms instantly.
 *
 * Slots are filled by right-clicking a spirit in the M menu.
 */
@Environment(EnvType.CLIENT)
public class MorphWheelScreen extends class_437 {

    /**
     * Ring geometry in pixels: each segment runs radially from R_OUT down by R_IN, the centre disc
     * has radius R_CENTER, and GAP degrees are trimmed from both ends of every segment.
     */
    public static final int SLOTS = 8;
    private static final float R_OUT = 112f;
    private static final float R_IN = 50f;
    private static final float R_CENTER = 44f;
    private static final float GAP = 1.6f;

    /**
     * Shared binding used both for the release test in pollKey and for the key name shown in the
     * footer; while null, hold mode is off and the footer shows Z.
     */
    public static class_304 wheelKey;

    /**
     * Start time for the 170 ms open ease and for the 260 ms short-tap test in pollKey.
     */
    private final long opened = System.currentTimeMillis();
    /**
     * Eased 0..1 hover amounts; indices 0..7 belong to the segments and index SLOTS to the centre
     * disc.
     */
    private final float[] hover = new float[SLOTS + 1]; // +1 for the human core

    /**
     * Starts true because the screen opens while the wheel key is already held; it drops to false
     * on the first release and never comes back.
     */
    private boolean held = true;
    private boolean closing;
    private long closeAt;

    /** Selection: slot 0–7, −1 = center (human), −2 = dead zone. */
    private int sel = -2;
    /**
     * Previous frame time in nanoseconds, used to derive the frame delta for the hover easing.
     */
    private long last = System.nanoTime();

    public MorphWheelScreen() {
        super(class_2561.method_43470("Ruh Çarkı"));
    }

    // ---------- Slot model ----------

    /** Live, mutable slot list ("" = empty). */
    public static List<String> slots() {
        // Returns the config's own list rather than a copy, so callers that change it change the
        // saved slots; it is padded with empty strings or trimmed until it has exactly SLOTS
        // entries.
        List<String> w = ClientConfig.get().morph.wheel;
        while (w.size() < SLOTS) w.add("");
        while (w.size() > SLOTS) w.remove(w.size() - 1);
        return w;
    }

    /** Toggle a species on the wheel: adds to the first free slot or removes it.
     *  Returns true if added, false if removed, null if the wheel is full. */
    public static Boolean toggle(String id) {
        // A species already on the wheel is cleared from its first slot and nothing else;
        // otherwise it goes into the lowest empty slot, and a full wheel is left unchanged without
        // saving.
        List<String> w = slots();
        int i = w.indexOf(id);
        if (i >= 0) { w.set(i, ""); ClientConfig.save(); return false; }
        int free = w.indexOf("");
        if (free < 0) return null;
        w.set(free, id);
        ClientConfig.save();
        return true;
    }

    public static boolean contains(String id) { return slots().contains(id); }

    // ---------- Entity previews ----------

    private static final Map<class_1299<?>, class_1309> PREVIEWS = new HashMap<>();
    private static final Set<class_1299<?>> BROKEN = new HashSet<>();
    private static class_1937 previewWorld;

    @Override
    protected void method_25426() {
        // Cached previews belong to the world they were created in, so a world change drops them
        // along with the list of types that failed.
        if (field_22787 != null && field_22787.field_1687 != previewWorld) {
            PREVIEWS.clear();
            BROKEN.clear();
            previewWorld = field_22787.field_1687;
        }
    }

    @Override public void method_25420(class_332 g, int mx, int my, float d) {}
    @Override public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 g, int mx, int my, float partialTick) {
        long nowN = System.nanoTime();
        // Frame delta in seconds, capped at 0.1 so a stall does not make the hover easing jump; 50
        // ms between frames gives 0.05.
        float dt = Math.min(0.1f, (nowN - last) / 1_000_000_000f);
        last = nowN;

        // Polled before the close check so that a release seen this frame can start the fade at
        // once.
        pollKey();

        // After method_25419 the screen stays on for 110 ms of fade-out; only then is the real
        // close run.
        if (closing && System.currentTimeMillis() - closeAt > 110) {
            super.method_25419();
            return;
        }

        float cx = field_22789 / 2f, cy = field_22790 / 2f;
        // Eases 0 to 1 over 170 ms after opening, and back from 1 to 0 over 110 ms once closing;
        // every alpha and the zoom below are scaled by it.
        float open = closing ? 1f - UI.easeOut((System.currentTimeMillis() - closeAt) / 110f)
                             : UI.easeOut((System.currentTimeMillis() - opened) / 170f);

        List<String> ids = slots();
        sel = pick(mx - cx, my - cy);

        // Global dim + gentle zoom
        Render2D.circle(g, cx, cy, 230f, UI.alpha(0xB0050509, open), 0x050509);
        // Scales the wheel about the screen centre by moving the origin to the centre, scaling,
        // and moving back; with open at 0 the scale is 0.82, at 1 it is 1.0.
        g.method_51448().method_22903();
        g.method_51448().method_46416(cx, cy, 0);
        float sc = 0.82f + 0.18f * open;
        g.method_51448().method_22905(sc, sc, 1f);
        g.method_51448().method_46416(-cx, -cy, 0);

        String current = currentId();
        float seg = 360f / SLOTS;
        for (int i = 0; i < SLOTS; i++) {
            hover[i] = UI.approach(hover[i], sel == i ? 1f : 0f, 16f, dt);
            String id = ids.get(i);
            class_1299<?> t = id.isEmpty() ? null : MorphManager.parse(id);
            boolean empty = t == null;
            boolean locked = !empty && !unlocked(id);
            int col = empty ? 0xFF6B6B85 : MorphScreen.groupColor(t);
            float h = hover[i];
            // Segment i is centred on i times 45 degrees, measured from the top and clockwise as
            // in pick; slot 0 spans -20.9 to 20.9 and slot 2 spans 69.1 to 110.9.
            float from = i * seg - seg / 2f + GAP;
            float to = i * seg + seg / 2f - GAP;

            // A hovered segment pushes its outer edge out by up to 7 px, and the glow, rim and
            // marker follow it.
            float rOut = R_OUT + 7f * h;
            // Glow under hovered segment
            if (h > 0.01f) Render2D.arc(g, cx, cy, rOut + 5f, 5f, from, to, UI.alpha(col, 0.22f * h * open));

            // Glass body: radial gradient tinted by the species colour
            int inner = UI.alpha(UI.lerp(0xFF101019, col, 0.10f + 0.25f * h), 0.86f * open);
            int outer = UI.alpha(UI.lerp(0xFF16161F, col, (empty ? 0.05f : 0.28f + 0.45f * h)), 0.92f * open);
            Render2D.arcGradient(g, cx, cy, rOut, rOut - R_IN, from, to, outer, inner);
            Render2D.arc(g, cx, cy, rOut, 1.5f, from, to, UI.alpha(col, (empty ? 0.18f : 0.45f + 0.55f * h) * open));

            // "Current" marker
            if (!empty && id.equals(current))
                Render2D.arc(g, cx, cy, rOut + 2.5f, 2f, from + 4f, to - 4f, UI.alpha(0xFF22D3EE, open));

            // Token
            double a = Math.toRadians(i * seg - 90);
            // The token sits just outside the radial middle of the segment; the angle above
            // subtracts 90 because cos and sin measure from the right, while the slot angles
            // measure from the top.
            float mid = (R_IN + rOut) / 2f + 2f;
            float ix = cx + (float) Math.cos(a) * mid;
            float iy = cy + (float) Math.sin(a) * mid;
            if (empty) {
                UI.textCentered(g, UI.b("+"), ix, iy - 4f,
                        UI.alpha(0xFF8A8AA6, (0.5f + 0.5f * h) * open));
            } else {
                drawEntity(g, t, ix, iy, 13f + 3f * h, locked, h);
            }

            // Slot number near the outer rim
            float nr = rOut - 8f;
            // The slot number sits 9 degrees past the segment's leading edge, 8 px inside the rim.
            float nx = cx + (float) Math.cos(Math.toRadians(i * seg - seg / 2 + 9 - 90)) * nr;
            float ny = cy + (float) Math.sin(Math.toRadians(i * seg - seg / 2 + 9 - 90)) * nr;
            UI.textScaled(g, UI.t(String.valueOf(i + 1)), nx - 2, ny - 3, 0.62f,
                    UI.alpha(0xFFFFFFFF, (0.25f + 0.4f * h) * open));
        }

        // Cursor pointer arc around the centre
        float dx = mx - cx, dy = my - cy;
        // The pointer arc appears only when the cursor is more than 18 px from the centre, so it
        // does not jitter near the middle where atan2 is unstable.
        if (dx * dx + dy * dy > 18 * 18) {
            // Same top-zero, clockwise angle as pick, so the 28-degree pointer lines up with the
            // segment under the cursor.
            float ang = (float) Math.toDegrees(Math.atan2(dx, -dy));
            Render2D.arc(g, cx, cy, R_CENTER + 3f, 3f, ang - 14f, ang + 14f,
                    UI.alpha(0xFFFFFFFF, 0.75f * open));
        }

        // Centre: human core
        hover[SLOTS] = UI.approach(hover[SLOTS], sel == -1 ? 1f : 0f, 16f, dt);
        float ch = hover[SLOTS];
        Render2D.circle(g, cx, cy, R_CENTER + 3f,
                UI.alpha(UI.lerp(0xFF2A2A3C, 0xFF22D3EE, ch * 0.7f), open));
        Render2D.circle(g, cx, cy, R_CENTER, UI.alpha(0xFF0E0E16, 0.96f * open),
                UI.alpha(0xFF181826, 0.96f * open));
        centerText(g, cx, cy, ids, current, open);

        // Footer hint
        g.method_51448().method_22909();
        // The matrix is popped just before this, so the footer is drawn at full size and is not
        // zoomed with the wheel.
        String key = wheelKey == null ? "Z" : wheelKey.method_16007().getString();
        UI.textCentered(g, UI.t("Fareyle seç, [" + key + "] bırak  ·  1-8  ·  Orta: insan  ·  Boş yuvaya ekle: M menüsünde sağ tık"),
                cx, cy + R_OUT + 22f, UI.alpha(0xFF5F5F78, open));
    }

    /**
     * Fills the centre disc by selection: the human core (sel -1), a hovered slot (0..7) with its
     * name and up to two trait lines, or the wheel title and current form when the cursor is in
     * the dead zone.
     */
    private void centerText(class_332 g, float cx, float cy, List<String> ids, String current, float open) {
        // Alpha byte OR-ed into the RGB text colours below; open 0.5 gives 127 shifted into the
        // top byte.
        int textA = (int) (255 * open) << 24;
        if (sel == -1) {
            if (field_22787.field_1724 != null)
                class_7532.method_52722(g, field_22787.field_1724.method_52814(), (int) cx - 9, (int) cy - 22, 18);
            UI.textCentered(g, UI.b("İnsan"), cx, cy + 2f, 0x22D3EE | textA);
            UI.textCentered(g, UI.t(current.isEmpty() ? "şu anki form" : "normal haline dön"), cx, cy + 14f,
                    0x9C9CB4 | textA);
        } else if (sel >= 0) {
            String id = ids.get(sel);
            class_1299<?> t = id.isEmpty() ? null : MorphManager.parse(id);
            if (t == null) {
                UI.textCentered(g, UI.b("Boş yuva"), cx, cy - 8f, 0xEDEDF4 | textA);
                // Scaled text is drawn from its left edge, so moving left by 0.32 of the unscaled
                // width (half of the 0.64 scale) centres it; the 0.34 offsets below do the same
                // for scale 0.68.
                UI.textScaled(g, UI.t("M menüsünde bir"), cx - UI.width(UI.t("M menüsünde bir")) * .32f, cy + 5f,
                        0.64f, 0x9C9CB4 | textA);
                UI.textScaled(g, UI.t("ruha sağ tıkla"), cx - UI.width(UI.t("ruha sağ tıkla")) * .32f, cy + 13f,
                        0.64f, 0x9C9CB4 | textA);
            } else {
                String name = UI.ellipsize(t.method_5897().getString(), UI.FONT_BOLD, 78);
                int col = unlocked(id) ? MorphScreen.groupColor(t) : 0xFF5F5F78;
                // The group colour's own alpha is masked off so that the fade alpha replaces it.
                UI.textCentered(g, UI.b(name), cx, cy - 10f, col & 0xFFFFFF | textA);
                List<String> tags = MorphTraits.describe(t);
                // Locked wins over current, and current wins over the first trait tag; the second
                // tag is shown only when unlocked.
                String sub = !unlocked(id) ? "kilitli"
                        : id.equals(current) ? "şu anki form"
                        : tags.isEmpty() ? "dönüş" : tags.get(0);
                sub = UI.ellipsize(sub, UI.FONT, 118);
                UI.textScaled(g, UI.t(sub), cx - UI.width(UI.t(sub)) * .34f, cy + 3f, 0.68f, 0x9C9CB4 | textA);
                if (tags.size() > 1 && unlocked(id)) {
                    String s2 = UI.ellipsize(tags.get(1), UI.FONT, 118);
                    UI.textScaled(g, UI.t(s2), cx - UI.width(UI.t(s2)) * .34f, cy + 12f, 0.68f, 0x5F5F78 | textA);
                }
            }
        } else {
            UI.textCentered(g, UI.b("Ruh Çarkı"), cx, cy - 8f, 0xEDEDF4 | textA);
            String cur = current.isEmpty() ? "İnsan" : nameOf(current);
            String s = UI.ellipsize("şu an: " + cur, UI.FONT, 110);
            UI.textScaled(g, UI.t(s), cx - UI.width(UI.t(s)) * .34f, cy + 6f, 0.68f, 0x9C9CB4 | textA);
        }
    }

    private static String nameOf(String id) {
        class_1299<?> t = MorphManager.parse(id);
        // Falls back to the raw id when it cannot be parsed.
        return t == null ? id : t.method_5897().getString();
    }

    private void drawEntity(class_332 g, class_1299<?> t, float x, float y, float max, boolean locked, float h) {
        // With previews turned off in config, or when no preview can be built, a single initial
        // letter is drawn instead, or a question mark for a locked species.
        class_1309 e = ClientConfig.get().perf.morphPreviews ? preview(t) : null;
        if (e == null) {
            String n = t.method_5897().getString();
            UI.textCentered(g, UI.b(locked ? "?" : n.substring(0, Math.min(1, n.length()))), x, y - 4f,
                    locked ? 0xFF5F5F78 : MorphScreen.groupColor(t));
            return;
        }
        float ew = Math.max(0.4f, e.method_17681()), eh = Math.max(0.3f, e.method_17682());
        // Fits the entity into about 26 px along its larger dimension, capped by max; values 0.6
        // and 1.8 give 43.3 and 14.4, and max 13 then wins.
        float size = Math.min(max, Math.min(26f / ew, 26f / eh));
        // A hovered entity turns at 70 times h degrees per second from a base of 210; unhovered
        // ones stand still at 210.
        float yaw = 210f + (h > 0.05f ? (System.currentTimeMillis() % 100000L) / 1000f * 70f * h : 0f);
        // All the rotation fields are set to the same yaw so the body and head line up in the
        // preview.
        e.field_6220 = yaw; e.field_6283 = yaw; e.method_36456(yaw); e.field_5982 = yaw;
        e.field_6259 = yaw; e.field_6241 = yaw; e.method_36457(0f);
        Quaternionf rot = new Quaternionf().rotateZ((float) Math.PI).rotateX(-0.15f);
        try {
            if (locked) RenderSystem.setShaderColor(0.08f, 0.08f, 0.12f, 1f);
            // Lowers the anchor by half of size times height so the figure sits around the token
            // point.
            class_490.method_48472(g, x, y + size * eh * 0.5f - 1f, size, new Vector3f(0, 0, 0), rot, null, e);
        } catch (Throwable ex) {
            // A type that throws while drawing is dropped from the cache and never tried again
            // until the world changes.
            BROKEN.add(t);
            PREVIEWS.remove(t);
        } finally {
            // Runs in finally so that the dark tint for locked entities never leaks into later
            // draws, even when drawing throws.
            if (locked) RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }

    private class_1309 preview(class_1299<?> t) {
        // Returns null for types marked broken and while no world is loaded; otherwise it gives
        // back one cached instance per type.
        if (BROKEN.contains(t) || field_22787.field_1687 == null) return null;
        class_1309 e = PREVIEWS.get(t);
        if (e != null) return e;
        try {
            class_1297 created = t.method_5883(field_22787.field_1687);
            if (created instanceof class_1309 living) {
                living.method_5803(true);
                PREVIEWS.put(t, living);
                return living;
            }
        } catch (Throwable ignored) {}
        // Reached both when creation throws and when the created entity is not a class_1309, so
        // either case is cached as broken.
        BROKEN.add(t);
        return null;
    }

    /** -2 dead, -1 center, 0‑7 segments (0=top, clockwise). */
    private int pick(float dx, float dy) {
        float d2 = dx * dx + dy * dy;
        // Inside 14 px is the dead zone, from 14 px up to R_CENTER is the human core, and anything
        // beyond that is a segment, with no outer limit.
        if (d2 < 14 * 14) return -2;
        if (d2 < R_CENTER * R_CENTER) return -1;
        float ang = (float) Math.toDegrees(Math.atan2(dx, -dy));
        if (ang < 0) ang += 360f;
        float seg = 360f / SLOTS;
        // Adding half a segment centres slot 0 on the top; dx 60, dy 0 gives 90 degrees and (90 +
        // 22.5) / 45 = 2.5, so slot 2, while dx -10, dy -60 gives about 350.5 and 8.29 wraps to
        // slot 0.
        return (int) ((ang + seg / 2f) / seg) % SLOTS;
    }

    private boolean unlocked(String id) {
        // && binds tighter than ||, so the unlocked set is still checked when there is no player.
        return field_22787.field_1724 != null && field_22787.field_1724.method_7337()
                || ClientMorphs.unlocked().contains(id);
    }

    private String currentId() {
        if (field_22787.field_1724 == null) return "";
        // An empty string stands for the human form, both here and for the centre selection in
        // choose.
        class_1299<?> t = ((MorphHolder) field_22787.field_1724).daltevel$getMorph();
        return t == null ? "" : MorphManager.idOf(t);
    }

    /**
     * Maps a selection to an action; every path ends by starting the close, and a packet goes out
     * only when the target differs from the current form and the server supports morphs.
     */
    private void choose(int i) {
        if (i == -2) { method_25419(); return; }
        // The centre maps to the empty id, which asks to return to the human form.
        String id = i == -1 ? "" : slots().get(i);
        // Empty slot → tell the user how to fill it, don't transform
        if (i >= 0 && id.isEmpty()) {
            Notices.push("Boş yuva", "M menüsünde bir ruha sağ tıklayarak çarka ekle", 0xFF8B8BA8);
            method_25419();
            return;
        }
        if (i >= 0 && !unlocked(id)) {
            Notices.push(nameOf(id) + " kilitli", "Önce bu canlıyı öldürüp ruhunu toplamalısın", 0xFF8B8BA8);
            if (field_22787.field_1724 != null) field_22787.field_1724.method_5783(class_3417.field_14624.comp_349(), 0.6f, 0.6f);
            method_25419();
            return;
        }
        if (!id.equals(currentId()) && ClientMorphs.serverSupports()) {
            ClientPlayNetworking.send(new DaltevelNet.SelectMorph(id));
            if (field_22787.field_1724 != null) field_22787.field_1724.method_5783(class_3417.field_43154, 0.8f, 1.4f);
        }
        method_25419();
    }

    // Hold mode: release the physical key/button to act
    private void pollKey() {
        // Acts only once, on the first release while held, and never after closing has begun.
        if (!held || closing || wheelKey == null) return;
        if (!isDown()) {
            held = false;
            // A release within 260 ms counts as a tap; a tap on the dead centre leaves the wheel
            // open so it can be used with the mouse or digits.
            boolean shortTap = System.currentTimeMillis() - opened < 260;
            if (sel != -2) choose(sel);
            else if (!shortTap) method_25419();
            // short tap + dead centre = stay open so you can read
        }
    }

    /**
     * Reads the physical key or mouse button straight from GLFW instead of the binding's pressed
     * state; an unbound key reports not down.
     */
    private boolean isDown() {
        var k = KeyBindingHelper.getBoundKeyOf(wheelKey);
        long win = class_310.method_1551().method_22683().method_4490();
        if (k.method_1442() == class_3675.class_307.field_1672)
            return GLFW.glfwGetMouseButton(win, k.method_1444()) == GLFW.GLFW_PRESS;
        if (k.method_1444() == -1) return false;
        return class_3675.method_15987(win, k.method_1444());
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (closing) return true;
        // Button 1 closes without choosing, and button 0 picks whatever lies under the click.
        if (button == 1) { method_25419(); return true; }
        if (button == 0) choose(pick((float) mx - field_22789 / 2f, (float) my - field_22790 / 2f));
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        if (closing) return true;
        if (key == GLFW.GLFW_KEY_ESCAPE) { method_25419(); return true; }
        // Digits 1 to 8 select slots 0 to 7 directly.
        if (key >= GLFW.GLFW_KEY_1 && key <= GLFW.GLFW_KEY_8) { choose(key - GLFW.GLFW_KEY_1); return true; }
        // Once the hold has ended, pressing the wheel key again closes the screen.
        if (!held && wheelKey != null && wheelKey.method_1417(key, scan)) { method_25419(); return true; }
        return true; // swallow movement keys while open
    }

    @Override
    public void method_25419() {
        // Repeated calls during the fade are ignored, so closeAt keeps the time of the first one.
        if (closing) return;
        closing = true;
        closeAt = System.currentTimeMillis();
    }
}
