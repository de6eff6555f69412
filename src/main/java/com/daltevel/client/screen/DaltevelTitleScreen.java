/*
 * Draws an animated title menu and sends clicks and key presses either to other screens or to a
 * server connection. Each render pass eases every block in by its order since the screen opened.
 * It then redraws the server card, the join button, the four-button grid and the footer, recording
 * each clickable rectangle in the zones map. The next frame and the mouse handler read those
 * rectangles back, so hover fading and hit tests use the layout of the previous frame. The chosen
 * route is static and mirrored into the client config, so it outlives a single screen instance.
 */
package com.daltevel.client.screen;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.net.ServerRoutes;
import com.daltevel.client.ui.DaltevelBackdrop;
import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_412;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_4749;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_639;
import net.minecraft.class_641;
import net.minecraft.class_642;
import org.lwjgl.glfw.GLFW;

/**
 * The Daltevel title screen: a server status card (online count, ping, route
 * name), a join button and a grid of menu buttons on an animated backdrop.
 */
@Environment(EnvType.CLIENT)
public class DaltevelTitleScreen extends class_437 {
    private static final float CW = 230.0F;
    /**
     * The config value is capped at the last route index. A negative value passes through
     * unchanged and means automatic selection, so every nonnegative value indexes ROUTES.
     */
    private static int forcedRoute = Math.min(
            ClientConfig.get().nav.forcedRoute, ServerRoutes.ROUTES.length - 1);
    /**
     * Static, so the list edit in addServersOnce runs at most once per game process, even if it
     * throws.
     */
    private static boolean serversAdded;

    /**
     * Per-id hover weight from 0 to 1, eased every frame; ids not yet present read as 0.
     */
    private final Map<String, Float> hover = new HashMap<>();
    /**
     * Last drawn rectangle per id as x, y, width, height, filled during rendering and read by the
     * next frame and by clicks.
     */
    private final Map<String, float[]> zones = new HashMap<>();
    private long opened;
    private long lastFrame;
    private String hovered = "";

    public DaltevelTitleScreen() {
        super(class_2561.method_43470("Daltevel"));
    }

    @Override
    protected void method_25426() {
        // Resetting both clocks restarts the reveal animation and keeps the first frame's dt near
        // zero.
        opened = System.currentTimeMillis();
        lastFrame = opened;
        ServerRoutes.refresh(true);
        addServersOnce();
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        DaltevelBackdrop.drawMenu(ctx, field_22789, field_22790);
    }

    /** Adds every route missing from the vanilla multiplayer list, once per session. */
    private void addServersOnce() {
        if (serversAdded) return;
        serversAdded = true;
        try {
            // A route is matched by address only, so an entry already present under any name is
            // left alone. The list is written back only when at least one entry was added.
            class_641 list = new class_641(field_22787);
            list.method_2981();
            boolean changed = false;
            for (ServerRoutes.Route r : ServerRoutes.ROUTES) {
                if (list.method_44295(r.address()) == null) {
                    list.method_2988(new class_642("Daltevel · " + r.name(), r.address(), class_642.class_8678.field_45611), false);
                    changed = true;
                }
            }
            if (changed) list.method_2987();
        } catch (Exception ignored) {
            // Failures here are ignored so the menu still opens.
        }
    }

    /**
     * Raw progress rises 2.2 per second, and each order step starts 0.16 later. At 0.5 s, order 2
     * gives 1.1 - 0.32 = 0.78 before easing; order 5 reaches 1 at about 0.82 s.
     */
    private float reveal(int order) {
        float t = (System.currentTimeMillis() - opened) / 1000f;
        return UI.easeOut(class_3532.method_15363(t * 2.2f - order * 0.16f, 0f, 1f));
    }

    private float hv(String id) {
        return hover.getOrDefault(id, 0f);
    }

    /**
     * Stores the rectangle for later frames and also returns a hit test against this frame's
     * coordinates; only the card uses that return value.
     */
    private boolean zone(String id, float x, float y, float w, float h, int mx, int my) {
        zones.put(id, new float[]{x, y, w, h});
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private static void text(class_332 ctx, class_2561 t, float x, float y, int color, float a) {
        // Nearly invisible text is skipped, and the fade multiplies the colour's own alpha byte: a
        // = 0.5 with alpha 0x80 draws at about 0.25.
        if (a < 0.04f) return;
        UI.text(ctx, t, x, y, UI.alpha(color, a * ((color >>> 24) / 255f)));
    }

    private static void center(class_332 ctx, class_2561 t, float cx, float y, int color, float a) {
        text(ctx, t, cx - UI.width(t) / 2f, y, color, a);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        super.method_25394(ctx, mx, my, delta);

        long now = System.currentTimeMillis();
        // dt is capped at 0.1 s so that a stall cannot snap hover weights straight to their
        // target.
        float dt = Math.min(0.1f, (now - lastFrame) / 1000f);
        lastFrame = now;
        float time = (now - opened) / 1000f;
        ServerRoutes.refresh(false);

        // Hit testing uses last frame's rectangles. If several overlap, the one iterated last in
        // the HashMap wins, and that order is unspecified.
        hovered = "";
        for (Map.Entry<String, float[]> e : zones.entrySet()) {
            float[] z = e.getValue();
            if (mx >= z[0] && mx < z[0] + z[2] && my >= z[1] && my < z[1] + z[3]) hovered = e.getKey();
        }
        // Every known id eases toward 1 if hovered and 0 otherwise, at rate 12.
        for (String id : zones.keySet()) {
            hover.put(id, UI.approach(hv(id), id.equals(hovered) ? 1f : 0f, 12f, dt));
        }

        // 198 is the height from the logo to the bottom of the grid: 60 + 54 + 38 + 46. At a
        // height of 480 the top lands at (480 - 198) / 2 - 6 = 135, and it never goes above 6.
        float total = 198f;
        float top = Math.max(6, (field_22790 - total) / 2f - 6);
        // Width 230 is shared by the card, the join button and the grid's two 112-wide columns
        // plus their 6-pixel gap.
        float x = (field_22789 - CW) / 2f;

        // Logo.
        float a0 = reveal(0);
        // The logo starts 8 pixels higher and slides into place as a0 goes from 0 to 1.
        DaltevelBackdrop.drawLogo(ctx, field_22789, (int) (top + (1 - a0) * -8), a0);
        float y = top + 24 + 36;

        // Server status card.
        float a1 = reveal(1);
        // Blocks start 10 pixels lower and rise as they reveal.
        float cy = y + (1 - a1) * 10;
        int best = ServerRoutes.best();
        // A forced route overrides the automatic choice. When nothing is forced and best() gives
        // no index, route stays negative and res is null.
        int route = forcedRoute >= 0 ? forcedRoute : best;
        ServerRoutes.Result res = route >= 0 ? ServerRoutes.result(route) : null;
        boolean cardHover = zone("card", x, cy, CW, 46, mx, my);
        Render2D.shadow(ctx, x, cy, CW, 46, 8, 10, UI.alpha(0xFF000000, 0.35f * a1));
        int cardFill = UI.lerp(0xFF171527, 0xFF201D36, hv("card"));
        Render2D.rect(ctx, x, cy, CW, 46, 8, UI.alpha(cardFill, 0.86f * a1));
        Render2D.outline(ctx, x, cy, CW, 46, 8, 1,
                UI.alpha(0xFFFFFFFF, (0.07f + 0.08f * hv("card")) * a1));

        String line1 = "Daltevel Sunucusu";
        String line2;
        var dot = 0xFFFBBF24;
        // && binds before ||, so the card shows the checking text when a forced route's result
        // isn't done, or when automatic selection reports -2. A forced route with no result, or
        // any other failure, falls to the red branch.
        if (forcedRoute >= 0 && res != null && !res.done || forcedRoute < 0 && best == -2) {
            // Cycles through 1 to 3 dots at 2.5 steps per second: at time 0.9 the cast gives 2,
            // and 2 % 3 = 2, so 3 dots.
            int dots = 1 + (int) (time * 2.5f) % 3;
            line2 = "Bağlantı kontrol ediliyor" + ".".repeat(dots);
        } else if (res != null && res.ok) {
            dot = 0xFF34D399;
            line2 = res.online + "/" + res.max + " çevrimiçi  ·  " + res.ping + " ms";
        } else {
            dot = 0xFFF87171;
            line2 = forcedRoute >= 0 ? "Bu yol cevap vermiyor" : "Hiçbir yoldan ulaşılamadı";
        }
        // A pulse ring around the status dot grows from radius 3 to 8 and fades out every 1.6 s.
        float ring = (time % 1.6f) / 1.6f;
        Render2D.circle(ctx, x + 14, cy + 14, 3 + ring * 5, UI.alpha(dot, 0.45f * (1 - ring) * a1));
        Render2D.circle(ctx, x + 14, cy + 14, 3, UI.alpha(dot, a1));
        text(ctx, UI.b(line1), x + 23, cy + 9.5f, 0xFFEDEDF4, a1);
        text(ctx, UI.t(line2), x + 23, cy + 21, 0xFF9C9CB4, a1);
        // The player list is ellipsized to 198 pixels so that, starting at x + 23, it ends inside
        // the card.
        if (res != null && res.ok && !res.players.isEmpty()) {
            String p = UI.ellipsize(res.players, UI.FONT, 198);
            text(ctx, UI.t(p), x + 23, cy + 32, 0xFF5F5F78, a1);
        }
        // Chip label: the forced route's name, the automatic pick with a prefix, or a plain label
        // when no route is known.
        String chip = forcedRoute >= 0 ? ServerRoutes.ROUTES[forcedRoute].name()
                : route >= 0 ? "Oto · " + ServerRoutes.ROUTES[route].name() : "Otomatik";
        // Only index 0 and the no-route case get the cyan chip; any later route shows amber.
        int chipCol = route > 0 ? 0xFFFBBF24 : 0xFF22D3EE;
        float cwid = UI.width(UI.t(chip)) + 10;
        Render2D.rect(ctx, x + CW - cwid - 7, cy + 7, cwid, 12, 6, UI.alpha(chipCol, 0.16f * a1));
        text(ctx, UI.t(chip), x + CW - cwid - 2, cy + 9, chipCol, a1);
        // The hint appears while the pointer is over the card in this frame and fades in with the
        // hover weight.
        if (cardHover) {
            text(ctx, UI.t("tıkla: bağlantı yolunu değiştir"), x + CW - UI.width(UI.t("tıkla: bağlantı yolunu değiştir")) - 7,
                    cy + 32, 0xFF5F5F78, a1 * hv("card"));
        }
        y += 54;

        // Join button.
        float a2 = reveal(2);
        float py = y + (1 - a2) * 10;
        zone("play", x, py, CW, 28, mx, my);
        float h2 = hv("play");
        // Hover grows the button by up to 2 pixels on each side, and the glow, fill and sweep
        // bounds all use the grown rectangle.
        float grow = h2 * 2f;
        Render2D.glow(ctx, x - grow, py - grow, CW + grow * 2, 28 + grow * 2, 9,
                8 + 6 * h2, UI.alpha(0xFF8B5CF6, (0.25f + 0.3f * h2) * a2));
        Render2D.gradient(ctx, x - grow, py - grow, CW + grow * 2, 28 + grow * 2, 9,
                UI.alpha(UI.lerp(0xFF8B5CF6, 0xFFA07CFF, h2), a2),
                UI.alpha(UI.lerp(0xFF22B8E0, 0xFF46E4F8, h2), a2), true);
        float sp = (time % 4f) / 1.2f; // light sweep across the button
        // The sweep runs during the first 1.2 s of each 4 s cycle, its left edge moving from x -
        // 30 to x + 240.
        if (sp < 1) {
            float sx = x - 30 + sp * 270;
            // The paired context calls around the quad take the grown button rectangle in integer
            // coordinates.
            ctx.method_44379((int) (x - grow), (int) (py - grow), (int) (x + CW + grow), (int) (py + 28 + grow));
            Render2D.quad(ctx, sx, py + 28 + grow, 0, sx + 16, py + 28 + grow, 0x40FFFFFF,
                    sx + 28, py - grow, 0x40FFFFFF, sx + 12, py - grow, 0);
            ctx.method_44380();
        }
        class_2561 play = UI.b("SUNUCUYA GİR");
        // The text is drawn at 1.25 scale, so its width is scaled to match. It sits 4 pixels left
        // of centre to leave room for the arrow, which starts 2 pixels past the text and slides 3
        // more on hover.
        float pw = UI.width(play) * 1.25f;
        if (a2 > 0.04f) {
            UI.textScaled(ctx, play, x + (CW - pw) / 2f - 4, py + 9.5f, 1.25f, UI.alpha(0xFFFFFFFF, a2));
            float ax = x + (CW + pw) / 2f + 2 + h2 * 3;
            float ay = py + 14;
            Render2D.triangle(ctx, ax, ay - 4, ax + 5, ay, ax, ay + 4, UI.alpha(0xFFFFFFFF, (0.6f + 0.4f * h2) * a2));
        }
        y += 38;

        // Secondary grid.
        String[][] btns = {
                {"single", "Tek Oyunculu"},
                {"multi", "Çok Oyunculu"},
                {"daltevel", "Daltevel Ayarları"},
                {"options", "Ayarlar"}
        };
        float bw = 112;
        for (int i = 0; i < 4; i++) {
            // i / 2 is the row and i % 2 the column, so each row of two reveals together at order
            // 3 or 4.
            float a = reveal(3 + i / 2);
            float bx = x + (i % 2) * (bw + 6);
            float by = y + (i / 2) * 26 + (1 - a) * 10;
            String id = btns[i][0];
            zone(id, bx, by, bw, 20, mx, my);
            float h = hv(id);
            Render2D.rect(ctx, bx, by, bw, 20, 6, UI.alpha(UI.lerp(0xFF16141F, 0xFF2A2442, h), 0.82f * a));
            Render2D.outline(ctx, bx, by, bw, 20, 6, 1, UI.alpha(UI.lerp(0x18FFFFFF, 0xFF8B5CF6, h), a));
            int col = UI.lerp(0xFF9C9CB4, 0xFFFFFFFF, h);
            center(ctx, UI.t(btns[i][1]), bx + bw / 2f, by + 6.5f, col, a);
        }

        // Footer.
        float a5 = reveal(5);
        // The footer reveals last, at order 5, and is anchored to the screen's bottom-left.
        text(ctx, UI.t("Minecraft " + class_155.method_16673().method_48019() + "  ·  Daltevel"),
                6, field_22790 - 12, 0xFF5F5F78, a5);
        String user = field_22787.method_1548().method_1676();
        text(ctx, UI.t("Oyuncu: ").method_10852(UI.b(user)), 6, field_22790 - 23, 0xFF9C9CB4, a5);
        class_2561 quit = UI.t("Çıkış");
        float qw = UI.width(quit) + 14;
        // The quit pill's width is its label plus 14 pixels of padding, and it sits right-aligned
        // 6 pixels from the edge.
        zone("quit", field_22789 - qw - 6, field_22790 - 20, qw, 15, mx, my);
        Render2D.rect(ctx, field_22789 - qw - 6, field_22790 - 20, qw, 15, 5, UI.alpha(0xFFF87171, 0.15f * hv("quit") * a5));
        text(ctx, quit, field_22789 - qw + 1, field_22790 - 16, UI.lerp(0xFF9C9CB4, 0xFFF87171, hv("quit")), a5);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Clicks reuse the rectangles of the last render, so during the reveal the hit area
        // matches what was drawn rather than the final position.
        String id = "";
        for (Map.Entry<String, float[]> e : zones.entrySet()) {
            float[] z = e.getValue();
            if (mx >= z[0] && mx < z[0] + z[2] && my >= z[1] && my < z[1] + z[3]) id = e.getKey();
        }
        // Any zone accepts button 0, and the card accepts every button; anything else goes to the
        // superclass.
        if (!id.isEmpty() && (button == 0 || id.equals("card"))) {
            // The click sound plays for every accepted press, before the action runs.
            field_22787.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1f));
            switch (id) {
                case "play" -> join();
                case "card" -> {
                    if (button == 1) forcedRoute = -1; // right-click → back to auto
                    else forcedRoute = forcedRoute + 1 >= ServerRoutes.ROUTES.length ? -1 : forcedRoute + 1;
                    // The new choice is saved to the config, and a forced refresh is requested.
                    ClientConfig.get().nav.forcedRoute = forcedRoute;
                    ClientConfig.save();
                    ServerRoutes.refresh(true);
                }
                case "single" -> field_22787.method_1507(new class_526(this));
                case "multi" -> field_22787.method_1507(field_22787.field_1690.field_21840
                        ? new class_500(this)
                        : new class_4749(this));
                case "daltevel" -> field_22787.method_1507(new DaltevelScreen());
                case "options" -> field_22787.method_1507(new class_429(this, field_22787.field_1690));
                case "quit" -> field_22787.method_1592();
            }
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // 257 and 335 are the GLFW codes for Enter and keypad Enter.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) { // ENTER → connect
            join();
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    private void join() {
        // When nothing is forced and best() is negative, route 0 is used, so join always has a
        // valid index.
        int r = forcedRoute >= 0 ? forcedRoute : Math.max(0, ServerRoutes.best());
        ServerRoutes.Route route = ServerRoutes.ROUTES[r];
        // A fresh entry named Daltevel is built for the connection instead of reusing the one added
        // to the list.
        class_642 info = new class_642("Daltevel", route.address(), class_642.class_8678.field_45611);
        class_412.method_36877(this, field_22787, class_639.method_2950(route.address()), info, false, null);
    }
}
