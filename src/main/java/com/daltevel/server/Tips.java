/*
 * Sends a timed announcement to every eligible player on a fixed tick schedule, as a tick handler
 * registered once by init. The first fires at tick FIRST and then every EVERY ticks, and only
 * while ServerGuard.active() holds. The static counter idx drives a fixed rotation: two tips from
 * TIPS in order, then one site promotion, and so on. tip turns a tip's description into chat text
 * in which each bracketed key is styled apart from the gray body. site builds a clickable link,
 * and both message builders share the coloured bold header made by head.
 */
package com.daltevel.server;

import com.daltevel.minigame.Minigames;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5250;
import net.minecraft.class_5251;
import net.minecraft.server.MinecraftServer;

public final class Tips {
    private Tips() {}

    private static final String SITE = "https://mc-server.example";
    /**
     * At 20 ticks a second this is 20 * 60 * 6 = 7200 ticks between announcements.
     */
    private static final int EVERY = 20 * 60 * 6;            // her 6 dakikada bir
    /**
     * 20 * 60 * 2 = 2400 ticks, so the first announcement comes two minutes into the tick count.
     */
    private static final int FIRST = 20 * 60 * 2;             // ilk ipucu 2 dk sonra

    // [başlık, açıklama] — açıklamadaki [TUŞ] ifadeleri vurgulanır.
    private static final String[][] TIPS = {
            {"Alan koruması", "[K] ile alan menüsünü aç, haritada sürükleyerek alanını çiz. Güvendiklerini üye yap; kapı ve sandıkların kilitlenir."},
            {"Takas pazarı", "[N] ile pazarı aç. Eşyanı başka bir eşya karşılığında ilana koy; satılınca karşılığı posta kutuna düşer."},
            {"Dünya haritası", "[J] ile keşfettikçe dolan dünya haritasını aç. Haritaya tıklayıp yer imi ekleyebilirsin."},
            {"Işınlanma", "[G] ile ışınlanma menüsü: lobiye dön, yer imlerine git ya da arkadaşına ışınlanma isteği gönder."},
            {"Yer imi", "[B] bulunduğun yeri yer imi olarak kaydeder. Sonra [G] → Yer imleri'nden oraya dönebilirsin."},
            {"Arenalar", "Lobideki köylülere tıklayarak 9 arenadan birine gir: Saklambaç, Düello, Bayrak Kapmaca ve daha fazlası. Eşyaların kapıda bekler."},
            {"Sıralama", "Arenalarda kazandıkların sayılır. En çok kazananları görmek için sohbete /oyun siralama yaz."},
            {"Çöp kutusu", "Envanterdeki çöp kutusuna attığın eşyayı 60 saniye içinde geri alabilirsin."},
            {"Tabloya resim", "İnternetteki bir resmin adresini kopyala, Shift'e basılıyken boş elle tabloya sağ tıkla: resim tabloya geçer."},
            {"Daltevel ayarları", "[Sağ Shift] ile görünüm, ekran ve mini harita ayarlarını aç. Haritada görünmek istemiyorsan \"beni gizle\"yi aç."},
            {"Yatak", "Yattığın ya da sağ tıkladığın yataklar kaydedilir; lobiden istediğin yatağının yanında doğabilirsin."},
            {"Hesabın", "Kurtarma kodunu güvenli bir yere not et; şifreni unutursan onunla yenilersin. Şifreni kimseyle paylaşma."},
            {"Kar fırtınası", "Fırtına çıkarsa içeri gir ya da ateşin, kamp ateşinin, yanan bir ocağın yanında dur; açıkta kalan donar."},
    };

    /**
     * The position in the rotation. It is shared by all players and is never reset, so the cycle
     * carries on across the whole run.
     */
    private static int idx;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(Tips::tick);
    }

    private static void tick(MinecraftServer server) {
        int ticks = server.method_3780();
        // The message fires only on ticks FIRST, FIRST + EVERY, and so on. For example, tick 2400
        // fires, 9600 fires, and 2401 returns at once.
        if (ticks < FIRST || (ticks - FIRST) % EVERY != 0) return;
        // A tick that lands on the schedule while the guard is inactive is skipped, and idx does
        // not move.
        if (!ServerGuard.active()) return;
        // Her üçüncü duyuru site tanıtımı; diğerleri ipuçlarını sırayla gezer.
        class_2561 msg;
        // Each slot where idx % 3 == 2 is a site slot.
        if (idx % 3 == 2) {
            msg = site();
        } else {
            // The tip index subtracts the site slots already used, so no tip is skipped. idx 0, 1
            // and 3 map to tips 0, 1 and 2, and idx 6 maps to tip 4. The modulo wraps back to tip
            // 0 after the last of the 13 entries.
            msg = tip(TIPS[(idx - (idx / 3)) % TIPS.length]);
        }
        idx++;
        // The message is built once and sent to each player who passes ServerGuard.authed and is
        // not in a minigame, together with a quiet sound.
        for (class_3222 p : server.method_3760().method_14571()) {
            if (!ServerGuard.authed(p)) continue;
            if (Minigames.playing(p)) continue;
            p.method_7353(msg, false);
            p.method_17356(class_3417.field_14725.comp_349(), class_3419.field_15250, 0.35f, 1.6f);
        }
    }

    /**
     * Builds a header of an icon and a title in one bold colour, followed by a two-space spacer
     * with its own formatting.
     */
    private static class_5250 head(String icon, String title, int color) {
        return class_2561.method_43470(" " + icon + " ")
                .method_27694(s -> s.method_27703(class_5251.method_27717(color)).method_10982(true))
                .method_10852(class_2561.method_43470(title)
                        .method_27694(s -> s.method_27703(class_5251.method_27717(color)).method_10982(true)))
                .method_10852(class_2561.method_43470("  ").method_27692(class_124.field_1063));
    }

    /**
     * Scans the description from pos. Plain text goes out gray, and each "[X]" becomes " X " with
     * two highlight formats. For "[K] ile alan", the piece " K " is styled and " ile alan" is
     * gray.
     */
    private static class_2561 tip(String[] t) {
        class_5250 c = class_2561.method_43473()
                .method_10852(head("✦", "İpucu · " + t[0], 0xB45BFF))
                .method_10852(class_2561.method_43470("\n "));
        String s = t[1];
        int pos = 0;
        while (pos < s.length()) {
            int open = s.indexOf('[', pos);
            int close = open < 0 ? -1 : s.indexOf(']', open);
            // Once no bracket pair is left, the rest of the text goes out as plain text. An
            // unmatched '[' therefore appears literally.
            if (open < 0 || close < 0) {
                c.method_10852(class_2561.method_43470(s.substring(pos)).method_27692(class_124.field_1080));
                break;
            }
            if (open > pos) c.method_10852(class_2561.method_43470(s.substring(pos, open)).method_27692(class_124.field_1080));
            c.method_10852(class_2561.method_43470(" " + s.substring(open + 1, close) + " ")
                    .method_27695(class_124.field_1054, class_124.field_1067));
            // Carrying on after ']' lets one description hold several keys, such as "[B] ... [G]".
            pos = close + 1;
        }
        return c;
    }

    /**
     * The link text opens SITE when clicked and shows a hover hint. The rest of the promotion uses
     * the same header and layout as a tip.
     */
    private static class_2561 site() {
        class_2561 link = class_2561.method_43470("mc-server.example").method_27694(s -> s.method_27703(class_5251.method_27717(0x4DD8FF))
                .method_30938(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11749, SITE))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43470("Siteyi açmak için tıkla"))));
        return class_2561.method_43473()
                .method_10852(head("◆", "Sitemiz", 0x4DD8FF))
                .method_10852(class_2561.method_43470("\n "))
                .method_10852(class_2561.method_43470("Canlı dünya haritası, pazar vitrini, arenaların durumu ve yenilikler: ")
                        .method_27692(class_124.field_1080))
                .method_10852(link)
                .method_10852(class_2561.method_43470("  (tıkla)").method_27692(class_124.field_1063));
    }
}
