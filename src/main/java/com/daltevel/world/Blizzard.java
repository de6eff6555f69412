/*
 * Runs a timed snow storm over the overworld and a milder winter chill, tracking each player's
 * cold level from 0 to 1 in a shared map. The server tick handler counts the storm down through
 * left and total and derives an intensity from them. It passes that intensity to freeze, which
 * raises or lowers each player's cold and applies the frozen state at 1. The interaction callbacks
 * read the same map through frozen to block actions, and sync pushes the intensity to clients as a
 * percentage.
 */
package com.daltevel.world;

import com.mojang.brigadier.CommandDispatcher;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.ServerGuard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2363;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3489;
import net.minecraft.class_3532;
import net.minecraft.class_3922;
import net.minecraft.server.MinecraftServer;

/**
 * Kar fırtınası: dışarıda kalan oyuncular donar. Kapalı alan ya da ateş, kamp
 * ateşi, yanan fırın yakını ısıtır; deri zırh donmayı yavaşlatır. Fırtına yokken
 * kış mevsiminde daha hafif bir soğuk uygulanır.
 */
public final class Blizzard {
    private Blizzard() {}

    /**
     * Cold level per player UUID, kept in 0..1 by freeze and read by frozen. Entries are dropped
     * on disconnect, on respawn, when thawAll brings them to zero, and during winter for players
     * outside the overworld.
     */
    private static final Map<UUID, Float> COLD = new HashMap<>();
    /**
     * left is the number of storm ticks still to run and total is the length given to start;
     * active and intensity read them, and left at 0 means no storm.
     */
    private static int left = 0, total = 0;
    private static final int RAMP = 400;            // 20 sn'lik artış süresi

    public static boolean active() {
        return left > 0;
    }

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(Blizzard::tick);
        // Girişte şiddet gönderilir; çıkış ve yeniden doğuşta donma sıfırlanır.
        ServerPlayConnectionEvents.JOIN.register((h, sender, s) -> s.execute(() -> sync(h.field_14140)));
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> COLD.remove(h.field_14140.method_5667()));
        ServerPlayerEvents.AFTER_RESPAWN
                .register((o, n, alive) -> COLD.remove(n.method_5667()));
        CommandRegistrationCallback.EVENT.register((d, r, e) -> register(d));
        // Donmuş oyuncu blok kıramaz, yerleştiremez, saldıramaz, eşya kullanamaz.
        AttackBlockCallback.EVENT.register(
                (p, w, hand, pos, dir) -> frozen(p)
                        ? class_1269.field_5814 : class_1269.field_5811);
        UseBlockCallback.EVENT.register(
                (p, w, hand, hit) -> frozen(p)
                        ? class_1269.field_5814 : class_1269.field_5811);
        AttackEntityCallback.EVENT.register(
                (p, w, hand, e, hit) -> frozen(p)
                        ? class_1269.field_5814 : class_1269.field_5811);
        UseEntityCallback.EVENT.register(
                (p, w, hand, e, hit) -> frozen(p)
                        ? class_1269.field_5814 : class_1269.field_5811);
        // A frozen player's item use fails with the held stack; otherwise the pass result lets
        // normal handling go on.
        UseItemCallback.EVENT.register(
                (p, w, hand) -> frozen(p)
                        ? class_1271.method_22431(p.method_5998(hand))
                        : class_1271.method_22430(
                                class_1799.field_8037));
    }

    private static boolean frozen(class_1657 p) {
        if (p.method_37908().field_9236) return false;
        Float c = COLD.get(p.method_5667());
        return c != null && c >= 1f;      // tamamen donmuş
    }

    /**
     * Sets both counters, so calling start during a running storm restarts the ramp from zero; the
     * world is given ticks + 200, which is 200 more than the storm itself.
     */
    public static void start(MinecraftServer s, int ticks) {
        left = ticks;
        total = ticks;
        class_3218 w = s.method_30002();
        w.method_27910(0, ticks + 200, true, false);
        for (class_3222 p : w.method_18456()) {
            Tornado.notice(p,
                    "❄ KAR FIRTINASI BAŞLADI! İçeri gir ya da ateş yak",
                    0xFFBAE6FD);
            p.method_43496(class_2561.method_43470("❄ KAR FIRTINASI! ")
                    .method_27695(class_124.field_1075,
                               class_124.field_1067)
                    .method_10852(class_2561.method_43470(
                            "Dışarıda kalırsan donarsın. Kapalı bir yere gir ya da "
                            + "ateş, kamp ateşi, yanan fırın yanında ısın. "
                            + "Deri zırh donmayı yavaşlatır.")
                    .method_27692(class_124.field_1068)));
            p.method_17356(class_3417.field_15203, class_3419.field_15252,
                    0.5f, 1.4f);
        }
        Daltevel.LOG.info("Kar fırtınası başladı ({} sn)", ticks / 20);
    }

    /**
     * Lowers left to 1 so the next tick decrements it to 0 and runs the normal ending with its
     * final sync and notice; with no storm running, left stays 0 and nothing happens.
     */
    public static void stop(MinecraftServer s) {
        left = Math.min(left, 1);
    }

    /** 0..1 şiddet: başta yavaş artar, sona doğru azalır. */
    private static float intensity() {
        if (left <= 0) return 0f;
        // With total 6000, 200 ticks in gives in = 0.5, and 150 ticks left gives out = 0.5. A
        // storm shorter than 700 ticks never reaches 1: total 400 peaks near 0.57 about 229 ticks
        // in.
        float in = Math.min(1f, (total - left) / (float) RAMP);
        float out = Math.min(1f, left / 300f);     // son 15 sn'de azalır
        return Math.min(in, out);
    }

    private static void sync(class_3222 p) {
        // Clients without the channel are skipped; the rest get the intensity as a rounded percent
        // from 0 to 100, and a player outside the overworld receives 0 at the next sync.
        if (!ServerPlayNetworking.canSend(p, DaltevelNet.BlizzardSync.ID)) return;
        // Şiddet yalnız overworld'deki oyunculara gönderilir.
        boolean here = p.method_51469().method_27983() == class_1937.field_25179;
        ServerPlayNetworking.send(p, new DaltevelNet.BlizzardSync(
                here ? Math.round(intensity() * 100) : 0));
    }

    private static void tick(MinecraftServer s) {
        class_3218 w = s.method_30002();
        if (w == null) return;
        CommonConfig cfg = CommonConfig.get();

        if (left <= 0) {
            if (cfg.winterCold && cfg.seasons && SeasonState.season() == SeasonState.WINTER) {
                // Doğal kış: fırtına yokken daha hafif soğuk.
                float in = w.method_23886() ? 0.42f : 0.28f;
                for (class_3222 p : w.method_18456()) freeze(p, in, s.method_3780());
                // Overworld dışındakilerin donması sıfırlanır.
                for (class_3222 p : s.method_3760().method_14571()) {
                    if (p.method_37908() != w && COLD.containsKey(p.method_5667())) {
                        COLD.remove(p.method_5667());
                        p.method_32317(0);
                    }
                }
            } else if (!COLD.isEmpty()) thawAll(s);
            // Rastgele fırtına: 5 sn'de bir zar atılır, günde ortalama blizzardPerDay kez.
            if (cfg.blizzard && ServerGuard.active()
                    && s.method_3780() % 100 == 0 && !w.method_18456().isEmpty()) {
                // A roll every 100 ticks gives 240 rolls per 24000-tick day, so the chance
                // blizzardPerDay / 240 averages blizzardPerDay storms a day, and 240 or more
                // starts one on every roll. Durations are 20 × (240 + 0..179), so 4800 to 8380
                // ticks.
                float chance = cfg.blizzardPerDay / 240f;
                if (w.field_9229.method_43057() < chance)
                    start(s, 20 * (240 + w.field_9229.method_43048(180)));
            }
            return;
        }
        // Decrementing before intensity means the last pass sees left 0 and therefore intensity 0.
        left--;
        float in = intensity();
        // Syncs every 40 ticks and also on the last tick, so clients receive 0 when the storm
        // ends.
        if (left % 40 == 0 || left == 0)
            for (class_3222 p : s.method_3760().method_14571()) sync(p);
        if (left == 0) {
            for (class_3222 p : w.method_18456()) {
                Tornado.notice(p, "❄ Kar fırtınası dindi", 0xFF34D399);
            }
            Daltevel.LOG.info("Kar fırtınası bitti");
            // Returning skips freeze on the ending tick; from the next tick the no-storm branch
            // takes over.
            return;
        }

        for (class_3222 p : w.method_18456()) {
            // open is true when the light query of that type at the eye block reads 12 or more. It
            // only drives particles and sound volume, while freeze uses its own check for being
            // outside.
            boolean open = w.method_8314(class_1944.field_9284,
                    class_2338.method_49637(p.method_23317(), p.method_23320(), p.method_23321())) >= 12;

            if (open && s.method_3780() % 4 == 0) {
                // Particle count grows from 2 at intensity 0 to 14 at full intensity.
                w.method_14166(p, class_2398.field_28013, true, p.method_23317(), p.method_23318() + 4,
                        p.method_23321(), (int) (12 * in) + 2, 9, 5, 9, 0.12);
            }
            if (s.method_3780() % 80 == 0) {
                p.method_17356(class_3417.field_14572, class_3419.field_15252,
                        (0.5f + in) * (open ? 1f : 0.25f), 0.6f);
            }

            freeze(p, in, s.method_3780());
        }
    }

    // Isı taraması saniyede bir yapılır; arada son sonuç kullanılır.
    private static final Map<UUID, Boolean> WARM = new HashMap<>();

    /** Yakında (±3, ±2 blok) ateş, lav, magma, yanan kamp ateşi ya da fırın var mı. */
    private static boolean warm(class_3218 w, class_2338 c) {
        // Scans the 7 × 5 × 7 box of 245 positions around c and returns at the first match, so a
        // nearby heat source ends the scan early.
        for (class_2338 p : class_2338.method_10097(c.method_10069(-3, -2, -3), c.method_10069(3, 2, 3))) {
            class_2680 s = w.method_8320(p);
            if (s.method_27852(class_2246.field_10036) || s.method_27852(class_2246.field_22089)
                    || s.method_27852(class_2246.field_10164) || s.method_27852(class_2246.field_10092)) return true;
            // Campfires and furnaces count only when their boolean state property is true.
            if (s.method_26204() instanceof class_3922
                    && s.method_11654(class_3922.field_17352)) return true;
            if (s.method_26204() instanceof class_2363
                    && s.method_11654(class_2363.field_11105)) return true;
        }
        return false;
    }

    /** Oyuncunun donma değerini (0..1) günceller; 1'e ulaşınca oyuncu donar. */
    private static void freeze(class_3222 p, float in, int ticks) {
        // Creative, spectator, unauthenticated and dead players are left out, and their cold value
        // stays as it is.
        if (p.method_7337() || p.method_7325() || !ServerGuard.authed(p)) return;
        if (!p.method_5805()) return;

        class_3218 w = p.method_51469();
        UUID id = p.method_5667();
        float c = COLD.getOrDefault(id, 0f);
        boolean outside = w.method_8311(
                class_2338.method_49637(p.method_23317(), p.method_23320(), p.method_23321()));
        // The box scan runs only on ticks divisible by 20 and its result is stored in WARM; other
        // ticks reuse the stored result, which defaults to no heat.
        boolean heat = ticks % 20 == 0 ? warm(w, p.method_24515())
                : c < 0
                  ? false : WARM.getOrDefault(id, false);
        if (ticks % 20 == 0) WARM.put(id, heat);

        if (c >= 1f) {            // DONDU: hareket edemez, saniyede 3 hasar alır.
            // Frost grows by 2 on every frozen tick, starting from the scaled value the previous
            // update set at c = 1.
            p.method_32317(p.method_32315() + 2);
            // The effects last 40 ticks but are reapplied every tick, so they never run out while
            // the player is frozen.
            p.method_6092(new class_1293(class_1294.field_5909, 40, 255, false, false, true));
            p.method_6092(new class_1293(class_1294.field_5913, 40, 250, false, false, false));
            p.method_6092(new class_1293(class_1294.field_5901, 40, 255, false, false, false));
            p.method_6092(new class_1293(class_1294.field_5911, 40, 255, false, false, false));
            // Horizontal velocity is zeroed and only downward vertical motion is kept, so the
            // player can fall but cannot move or rise; the next line marks the velocity as
            // changed.
            p.method_18800(0, Math.min(0, p.method_18798().field_1351), 0);
            p.field_6037 = true;
            if (ticks % 20 == 0) p.method_5643(w.method_48963().method_48836(), 3f);
            if (ticks % 40 == 0) {
                p.method_7353(class_2561.method_43470("❄ Dondun... kıpırdayamıyorsun")
                        .method_27692(class_124.field_1075), true);
            }
            // Returning before the thaw steps keeps a frozen value at 1 here; it drops only
            // through thawAll, which caps it at 0.99, or when the entry is removed.
            return;
        }

        // Heat is checked first, so a warm player thaws even while standing outside in a storm.
        if (heat) c -= 0.00625f;                  // ~8 sn'de çözülür
        else if (outside && in > 0.05f) {
            // Counts the four armor slots whose item carries the checked tag, giving 0 to 4.
            int leather = 0;
            for (class_1304 s : new class_1304[]{class_1304.field_6169, class_1304.field_6174,
                    class_1304.field_6172, class_1304.field_6166})
                if (p.method_6118(s).method_31573(class_3489.field_28041)) leather++;
            // Tam şiddette ~75 sn'de dondurur; her deri parça hızı %17 azaltır.
            float rate = (1f / 1500f) * in * (1f - 0.17f * leather);
            c += rate;
        }
        else c -= 0.00125f;                       // kapalı yerde yavaş çözülür

        // The indoor or low-intensity thaw of 0.00125 per tick takes 800 ticks from 1; the clamp
        // keeps c within 0..1 for the checks below.
        c = class_3532.method_15363(c, 0f, 1f);
        COLD.put(id, c);
        // Donma değeri ekrandaki buz kaplamasına yansıtılır.
        p.method_32317((int) (c * (p.method_32315() - 1)));

        // Every 30 ticks, once cold passes 0.05, the action bar shows the percentage, coloured
        // differently above 75, above 40 and below.
        if (c > 0.05f && ticks % 30 == 0) {
            int pc = (int) (c * 100);
            class_124 f = pc > 75
                    ? class_124.field_1061
                    : pc > 40 ? class_124.field_1065
                    : class_124.field_1075;
            String tip = heat ? "ısınıyorsun"
                    : outside ? "içeri gir ya da ateş yak!" : "kapalı yerdesin, ısınıyorsun";
            p.method_7353(class_2561.method_43470("❄ Donma %" + pc + " — " + tip)
                    .method_27692(f), true);
        }
        // c reaches 1 here only on the tick it crosses, because frozen players return earlier, so
        // the notice and the sound play once.
        if (c >= 1f) {
            Tornado.notice(p, "❄ Dondun!", 0xFF38BDF8);
            w.method_8396(null, p.method_24515(), class_3417.field_15081,
                    class_3419.field_15248, 1f, 0.5f);
        }
    }

    /** Fırtına ve kış yokken donma yavaşça çözülür. */
    private static void thawAll(MinecraftServer s) {
        COLD.entrySet().removeIf(e -> {
            // Each call, once per tick, subtracts 0.0025 and caps the value at 0.99, so a frozen
            // value drops below 1 at once and clears in about 396 ticks.
            float c = e.getValue() - 0.0025f;
            class_3222 p = s.method_3760().method_14602(e.getKey());
            if (p != null) p.method_32317(
                    (int) (Math.max(0, Math.min(c, 0.99f)) * (p.method_32315() - 1)));
            // Removing entries at zero empties the map, after which tick stops calling thawAll.
            if (c <= 0) return true;
            e.setValue(Math.min(c, 0.99f));
            return false;
        });
    }

    private static void register(CommandDispatcher<class_2168> d) {
        // Both names register the same command tree, and each requires permission level 3.
        for (String n : new String[]{"karfirtinasi", "kar"}) {
            d.register(class_2170.method_9247(n).requires(s -> s.method_9259(3))
                    .executes(c -> {
                        start(c.getSource().method_9211(), 20 * 60 * 5);   // 5 dk
                        c.getSource().method_9226(() -> class_2561.method_43470(
                                "❄ Kar fırtınası başlatıldı (5 dk).")
                                .method_27692(class_124.field_1075), true);
                        return 1;
                    })
                    .then(class_2170.method_9247("durdur").executes(c -> {
                        // durdur ends the storm on the next tick through stop.
                        stop(c.getSource().method_9211());
                        c.getSource().method_9226(() -> class_2561.method_43470(
                                "Kar fırtınası durduruldu.")
                                .method_27692(class_124.field_1080), true);
                        return 1;
                    })));
        }
    }
}
