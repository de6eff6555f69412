/*
 * Draws a centred authentication card with three modes: choosing a password, logging in with one,
 * or recovering with a code plus a new password. It sends what the player types to the server over
 * ClientPlayNetworking. method_25426 sets the card size and rebuilds the text fields for the
 * current mode. method_25394 paints the card, and method_25402 hit-tests it using the same
 * hard-coded offsets, so a change to one must be copied to the other. submit sets waiting and
 * sends a packet; the server's answer arrives through result, which clears waiting and either
 * closes the card or shows an error.
 */
package com.daltevel.client.screen;

import com.daltevel.client.ui.Render2D;
import com.daltevel.client.ui.UI;
import com.daltevel.client.ui.Widgets;
import com.daltevel.net.DaltevelNet;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5481;
import org.lwjgl.glfw.GLFW;

/**
 * Styled auth card.
 * Modes: register / login / recovery (recovery code + new password).
 */
@Environment(EnvType.CLIENT)
public class LoginScreen extends class_437 {

    private final boolean registered;
    /**
     * Absolute wall-clock time in milliseconds. The 1000L keeps the product in long arithmetic, so
     * a large timeoutSeconds cannot overflow int; for example, 90 seconds opened at time T gives T
     * + 90000.
     */
    private final long deadline;

    private boolean recover;
    /**
     * The three field references are null whenever their field is not part of the current mode:
     * code outside recovery, and confirm for a registered login.
     */
    private class_342 pass;
    private class_342 confirm;
    private class_342 code;
    private String message = "";
    private boolean messageOk;
    /**
     * Set when a request is sent and cleared only by result, so submit and the no-code link do
     * nothing while an answer is pending.
     */
    private boolean waiting;

    /**
     * The card width is fixed at 250, while its height ch depends on the mode and is set in
     * method_25426.
     */
    private float cx, cy, cw = 250, ch;
    /**
     * Stamped only on the first init, so a re-layout does not restart the slide-in animation.
     */
    private long opened;

    public LoginScreen(boolean registered, int timeoutSeconds) {
        super(class_2561.method_43470("Giriş"));
        this.registered = registered;
        this.deadline = System.currentTimeMillis() + timeoutSeconds * 1000L;
    }

    @Override
    protected void method_25426() {
        if (opened == 0) opened = System.currentTimeMillis();
        // The recovery card is tallest because it holds three fields and two link lines. A new
        // player's card is 18 pixels taller than a registered one because of the extra confirm
        // field.
        ch = recover ? 262 : (registered ? 182 : 200);
        cx = (this.field_22789 - cw) / 2f;
        // The top edge is clamped to 4 so the card's header stays visible on short windows. For
        // example, height 150 with ch 200 gives -25, which becomes 4.
        cy = Math.max(4, (this.field_22790 - ch) / 2f);

        // Capture existing text so a re-init (e.g. window resize)
        // doesn't wipe what the user has typed.
        String p = pass == null ? "" : pass.method_1882();
        String c = confirm == null ? "" : confirm.method_1882();
        String k = code == null ? "" : code.method_1882();

        if (recover) {
            // Recovery fields step down by 32 pixels (76, 108, 140); box in render uses the same
            // offsets to draw their backgrounds.
            code = field((int) cy + 76, k, "Kurtarma kodu (XXXX-XXXX-XXXX)", false);
            pass = field((int) cy + 108, p, "Yeni şifre", true);
            confirm = field((int) cy + 140, c, "Yeni şifreyi tekrar yaz", true);
            this.method_48265(code);
        } else {
            // Cleared so render skips the code box and the Enter handling never moves focus to a
            // field from the recovery layout.
            code = null;
            pass = field((int) cy + 76, p, registered ? "Şifren" : "Bir şifre belirle", true);
            confirm = registered ? null : field((int) cy + 108, c, "Şifreyi tekrar yaz", true);
            this.method_48265(pass);
        }
    }

    private class_342 field(int y, String text, String hint, boolean masked) {
        // The field is inset 26 pixels and moved 6 pixels down, which places it inside the
        // 24-pixel box drawn 18 pixels from the card edge. With cw 250, that gives a width of 198
        // inside a box 214 wide.
        class_342 f = new class_342(this.field_22793, (int) cx + 26, y + 6, (int) cw - 52, 12, class_2561.method_43470(hint));
        f.method_1858(false);
        f.method_1880(64);
        f.method_1852(text);
        f.method_47404(UI.t(hint).method_54663(0xFF5F5F78));
        if (masked) {
            // Render every typed character as a bullet.
            f.method_1854((s, i) -> class_5481.method_30747("•".repeat(s.length()), class_2583.field_24360));
        }
        this.method_37063(f);
        return f;
    }

    private void setMode(boolean re) {
        this.recover = re;
        this.message = "";
        // Nulling all three references makes the next method_25426 run start every field with
        // empty text instead of copying the old values.
        this.code = null;
        this.confirm = null;
        this.pass = null;
        this.method_41843();
    }

    /** Applies the server's verdict. */
    public void result(boolean ok, String msg) {
        this.waiting = false;
        this.message = msg;
        // A message starting with ✔ is coloured green even when ok is false; in that case the
        // fields and focus are left as they are.
        this.messageOk = ok || msg.startsWith("✔");
        if (ok) {
            Widgets.click();
            this.field_22787.method_1507(null);
        } else if (pass != null && !messageOk) {
            // After a rejected login or registration the password is wiped and focus returns to
            // it. In recovery the typed text is kept and focus goes to the code field.
            if (!recover) pass.method_1852("");
            this.method_25395(recover ? code : pass);
        }
    }

    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {}

    private boolean over(int mx, int my, float x, float y, float w, float h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0xE0080812, 0xF0120A1E);
        ctx.method_51452();

        // The card is translated down by (1 - a) * 12 pixels, so it rises into place as a grows
        // over roughly 260 ms after opened.
        float a = UI.easeOut((System.currentTimeMillis() - opened) / 260f);
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, (1f - a) * 12f, 0);

        Render2D.shadow(ctx, cx, cy, cw, ch, 16, 22, UI.alpha(0xFF000000, 0.6f * a));
        Render2D.glow(ctx, cx, cy, cw, ch, 16, 6, UI.alpha(recover ? 0xFFFBBF24 : 0xFF8B5CF6, 0.18f * a));
        Render2D.gradient(ctx, cx, cy, cw, ch, 16, 0xF81A1A28, 0xF8101018, false);
        Render2D.outline(ctx, cx, cy, cw, ch, 16, 1, 0x20FFFFFF);

        // Recovery uses amber and pink accents and the other modes use violet and cyan; box
        // repeats the first accent for the outline of the active field.
        int accent = recover ? 0xFFFBBF24 : 0xFF8B5CF6;
        int accent2 = recover ? 0xFFF472B6 : 0xFF22D3EE;
        // Glassy badge.
        Render2D.glow(ctx, cx + cw / 2f - 14, cy + 16, 28, 28, 9, 5, UI.alpha(accent, 0.45f));
        Render2D.gradient(ctx, cx + cw / 2f - 14, cy + 16, 28, 28, 9, accent, accent2, true);
        if (recover) {
            UI.textScaled(ctx, UI.icon("⚿"), cx + cw / 2f - 6.5f, cy + 23, 1.3f, 0xFFFFFFFF);
        } else {
            Render2D.triangle(ctx, cx + cw / 2f, cy + 22, cx + cw / 2f - 7, cy + 37,
                    cx + cw / 2f + 7, cy + 37, 0xEEFFFFFF);
        }

        String name = this.field_22787.method_1548().method_1676();
        String title = recover ? "Şifremi unuttum"
                : registered ? "Tekrar hoş geldin" : "Sunucuya kayıt ol";
        String sub = recover ? "Kurtarma kodunla yeni şifre belirle"
                : registered ? (name + " olarak giriş yap") : (name + " adını şifreyle koru");
        UI.textCentered(ctx, UI.b(title), cx + cw / 2f, cy + 50, 0xFFEDEDF4);
        UI.textCentered(ctx, UI.t(sub), cx + cw / 2f, cy + 62, 0xFF9C9CB4);

        if (code != null) box(ctx, code, (int) cy + 76);
        box(ctx, pass, (int) cy + (recover ? 108 : 76));
        if (confirm != null) box(ctx, confirm, (int) cy + (recover ? 140 : 108));

        // Link rows.
        if (recover) {
            String l = "Kodum yok — yöneticiden sıfırlama iste";
            float w = UI.width(UI.t(l)) * 0.75f;
            float lx = cx + (cw - w) / 2f, ly = cy + 172;
            boolean o = over(mx, my, lx, ly - 2, w, 11);
            UI.textScaled(ctx, UI.t(l), lx, ly, 0.75f, o ? 0xFFFBBF24 : 0xFF9C9CB4);
            if (o) Render2D.rect(ctx, lx, ly + 7.5f, w, 0.75f, 0, 0xFFFBBF24);
            UI.textScaled(ctx, UI.t("Kod, ilk girişinde sohbete yazıldı (/kurtarmakodu)."),
                    cx + 24, cy + 186, 0.62f, 0xFF5F5F78);
        } else if (registered) {
            String l = "Şifremi unuttum";
            float w = UI.width(UI.t(l)) * 0.75f;
            float lx = cx + cw - 24 - w, ly = cy + 104;
            boolean o = over(mx, my, lx, ly - 2, w, 11);
            UI.textScaled(ctx, UI.t(l), lx, ly, 0.75f, o ? 0xFF22D3EE : 0xFF9C9CB4);
            if (o) Render2D.rect(ctx, lx, ly + 7.5f, w, 0.75f, 0, 0xFF22D3EE);
        }

        // Message + actions.
        float btnY = cy + ch - 56;
        if (!message.isEmpty()) {
            UI.textCentered(ctx, UI.t(UI.ellipsize(message, UI.FONT, (int) cw - 20)),
                    cx + cw / 2f, btnY - 13, messageOk ? 0xFF34D399 : 0xFFF87171);
        }
        // With cw 250, 196 pixels are split: bw is about 121.5, a 6-pixel gap follows, and qw is
        // about 68.5 for the second button.
        float bw = (cw - 54) * 0.62f;
        float qw = cw - 54 - bw - 6;
        boolean overMain = over(mx, my, cx + 24, btnY, bw, 24);
        Render2D.gradient(ctx, cx + 24, btnY, bw, 24, 8, accent, accent2, true);
        if (overMain) Render2D.rect(ctx, cx + 24, btnY, bw, 24, 8, 0x26FFFFFF);
        String main = waiting ? "Bekleniyor…" : (recover ? "Şifreyi yenile  ↵" : (registered ? "Giriş yap  ↵" : "Kayıt ol  ↵"));
        UI.textCentered(ctx, UI.b(main), cx + 24 + bw / 2f, btnY + 8, 0xFF0E0E16);

        boolean overQuit = over(mx, my, cx + 30 + bw, btnY, qw, 24);
        Render2D.rect(ctx, cx + 30 + bw, btnY, qw, 24, 8,
                overQuit ? UI.alpha(recover ? 0xFF8B5CF6 : 0xFFF87171, 0.80f) : 0xFF27273A);
        UI.textCentered(ctx, UI.t(recover ? "Geri" : "Çık"),
                cx + 30 + bw + qw / 2f, btnY + 8, 0xFFEDEDF4);

        // Deadline fuse.
        long left = Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
        // The bar stays full while 90 or more seconds remain and shrinks linearly below that. It
        // turns red under 20 seconds, and left never drops below 0.
        float k = Math.min(1f, left / 90f);
        Render2D.rect(ctx, cx + 24, cy + ch - 22, cw - 48, 3, 1.5f, 0x20FFFFFF);
        Render2D.rect(ctx, cx + 24, cy + ch - 22, (cw - 48) * k, 3, 1.5f, left < 20 ? 0xFFF87171 : 0xFF22D3EE);
        UI.textScaled(ctx, UI.t(left + " sn içinde giriş yapmalısın"), cx + 24, cy + ch - 15, 0.65f, 0xFF5F5F78);

        // Called after the card is painted and before the matrix pop, so it shares the slide-in
        // offset.
        super.method_25394(ctx, mx, my, delta);

        ctx.method_51448().method_22909();
    }

    private void box(class_332 ctx, class_342 f, int y) {
        Render2D.rect(ctx, cx + 18, y, cw - 36, 24, 8, 0xFF22222F);
        // The outline switches to the accent colour when f.method_25370() is true, and otherwise
        // uses a faint white.
        Render2D.outline(ctx, cx + 18, y, cw - 36, 24, 8, 1, f.method_25370() ? UI.alpha(recover ? 0xFFFBBF24 : 0xFF8B5CF6, 0.9f) : 0x20FFFFFF);
    }

    private void submit() {
        if (waiting) return;
        if (recover) {
            // Recovery needs a non-blank code and a non-empty password. The code is trimmed before
            // it is sent, but the password is sent exactly as typed.
            if (code.method_1882().isBlank() || pass.method_1882().isEmpty()) return;
            // A mismatch is reported through result without contacting the server, which keeps the
            // fields and sets focus back to the code.
            if (!pass.method_1882().equals(confirm.method_1882())) { result(false, "Şifreler aynı değil."); return; }
            waiting = true;
            message = "";
            ClientPlayNetworking.send(new DaltevelNet.AuthRecover(0, code.method_1882().trim(), pass.method_1882()));
            return;
        }
        if (pass.method_1882().isEmpty()) return;
        if (confirm != null && !pass.method_1882().equals(confirm.method_1882())) { result(false, "Şifreler aynı değil."); return; }
        waiting = true;
        message = "";
        // A registered login has no confirm field, so an empty string is sent in its place.
        ClientPlayNetworking.send(new DaltevelNet.AuthSubmit(pass.method_1882(), confirm == null ? "" : confirm.method_1882()));
    }

    private void quit() {
        // Leave the world and go back to the title screen.
        if (field_22787.field_1687 != null) field_22787.field_1687.method_8525();
        this.field_22787.method_18099();
        this.field_22787.method_1507(new class_442());
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        int ix = (int) mx, iy = (int) my;
        float btnY = cy + ch - 56;
        float bw = (cw - 54) * 0.62f;
        float qw = cw - 54 - bw - 6;
        // The button geometry repeats render's bw and qw arithmetic, giving the same 6-pixel gap
        // between the two buttons.
        if (my >= btnY && my < btnY + 24) {
            if (mx >= cx + 24 && mx < cx + 24 + bw) { submit(); return true; }
            if (mx >= cx + 30 + bw && mx < cx + 30 + bw + qw) {
                // In recovery the second button reads Geri and returns to the login layout instead
                // of leaving the world.
                if (recover) { com.daltevel.client.ui.Widgets.click(); setMode(false); }
                else quit();
                return true;
            }
        }
        // Mode switches.
        if (recover) {
            String l = "Kodum yok — yöneticiden sıfırlama iste";
            float w = UI.width(UI.t(l)) * 0.75f;
            float lx = cx + (cw - w) / 2f, ly = cy + 172;
            if (over(ix, iy, lx, ly - 2, w, 11) && !waiting) {
                com.daltevel.client.ui.Widgets.click();
                waiting = true;
                // Mode 1 with empty strings asks the server for a reset without a code. waiting
                // stays set until result answers, which blocks repeat clicks.
                ClientPlayNetworking.send(new DaltevelNet.AuthRecover(1, "", ""));
                return true;
            }
        } else if (registered) {
            String l = "Şifremi unuttum";
            float w = UI.width(UI.t(l)) * 0.75f;
            float lx = cx + cw - 24 - w, ly = cy + 104;
            if (over(ix, iy, lx, ly - 2, w, 11)) { com.daltevel.client.ui.Widgets.click(); setMode(true); return true; }
        }
        // Clicks outside the buttons and links fall through to super.
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Enter / keypad Enter move to the next field or submit.
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter walks focus from code to pass to confirm, and only submits from the last field
            // of the current layout.
            if (recover && method_25399() == code) this.method_25395(pass);
            else if (confirm != null && method_25399() == pass) this.method_25395(confirm);
            else submit();
            return true;
        }
        return super.method_25404(key, scan, mods);
    }

    // Don't allow Escape to dismiss the security gate.
    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
