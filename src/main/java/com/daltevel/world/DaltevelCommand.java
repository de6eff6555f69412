/*
 * Builds a command tree under "daltevel" that requires method_9259(2) and has three branches: start
 * a world event, show or set the season, and reload CommonConfig. Typed words are matched against
 * fixed lowercase lists, and the list index is what gets passed on, so reordering a list changes
 * what a word selects. Setting a season rewrites the time of every server world.
 */
package com.daltevel.world;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.daltevel.config.CommonConfig;

import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Yönetici komutları: {@code /daltevel olay <tur>}, {@code /daltevel mevsim [ad]}
 * ve {@code /daltevel yenile}.
 */
public final class DaltevelCommand {
    /**
     * The position in this list is the event index handed to WorldEvents.start.
     */
    private static final List<String> EVENTS =
            List.of("erzak", "kamp", "kervan", "yagmaci");
    private static final List<String> SEASONS =
            List.of("ilkbahar", "yaz", "sonbahar", "kis");
    /**
     * This array is indexed by SEASONS positions and by SeasonState.season(), so it must keep the
     * same four entries in the same order.
     */
    private static final String[] SEASON_NAMES = {"İlkbahar", "Yaz", "Sonbahar", "Kış"};

    private DaltevelCommand() {}

    public static void init() {
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> {
            d.register(class_2170.method_9247("daltevel")
                    .requires(s -> s.method_9259(2))
                    .then(class_2170.method_9247("olay")
                            .then(class_2170.method_9244("tur", StringArgumentType.word())
                                    .suggests((c, b) -> class_2172.method_9265(EVENTS, b))
                                    .executes(DaltevelCommand::event)))
                    .then(class_2170.method_9247("mevsim")
                            .executes(DaltevelCommand::showSeason)
                            .then(class_2170.method_9244("ad", StringArgumentType.word())
                                    .suggests((c, b) -> class_2172.method_9265(SEASONS, b))
                                    .executes(DaltevelCommand::setSeason)))
                    .then(class_2170.method_9247("yenile")
                            .executes(c -> {
                                CommonConfig.load();
                                c.getSource().method_9226(
                                        () -> class_2561.method_43470("Daltevel ayarları yeniden yüklendi."), true);
                                return 1;
                            })));
        });
    }

    private static int event(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        // word() accepts any word and suggestions do not restrict it, so an unknown word gives -1
        // and the command returns 0.
        int idx = EVENTS.indexOf(StringArgumentType.getString(c, "tur"));
        if (idx < 0) {
            c.getSource().method_9213(class_2561.method_43470("Bilinmeyen olay. Seçenekler: "
                    + String.join(", ", EVENTS)));
            return 0;
        }
        class_3222 p = c.getSource().method_9207();
        // The event is started for the command's own player, in the world returned by
        // p.method_51469().
        boolean ok = WorldEvents.start(p.method_51469(), p, idx);
        if (ok) {
            c.getSource().method_9226(
                    () -> class_2561.method_43470("Olay başlatıldı: " + EVENTS.get(idx)), true);
        } else {
            c.getSource().method_9213(
                    class_2561.method_43470("Uygun düz bir yer bulunamadı, biraz yürüyüp tekrar dene."));
        }
        return ok ? 1 : 0;
    }

    private static int showSeason(CommandContext<class_2168> c) {
        // A negative value means seasons are off; otherwise it indexes SEASON_NAMES.
        int s = SeasonState.season();
        c.getSource().method_9226(
                () -> class_2561.method_43470(s < 0 ? "Mevsimler kapalı."
                        : "Şu anki mevsim: " + SEASON_NAMES[s]), false);
        return 1;
    }

    private static int setSeason(CommandContext<class_2168> c) {
        int idx = SEASONS.indexOf(StringArgumentType.getString(c, "ad"));
        CommonConfig cfg = CommonConfig.get();
        // Checked before the mode, so a typo always lists the options.
        if (idx < 0) {
            c.getSource().method_9213(class_2561.method_43470("Seçenekler: " + String.join(", ", SEASONS)));
            return 0;
        }
        // Written this way, a null seasonMode is simply treated as not GAME.
        if (!"GAME".equals(cfg.seasonMode)) {
            c.getSource().method_9213(class_2561.method_43470("Mevsim gerçek takvime bağlı; "
                    + "değiştirmek için ayarlardan 'Oyun günleri' moduna geç."));
            return 0;
        }
        // Günün saatini koruyarak zamanı, içinde bulunulan döngüdeki hedef mevsimin ilk gününe taşı.
        class_3218 ow = c.getSource().method_9211().method_30002();
        // Clamped to 1 so a zero or negative length cannot cause division by zero.
        long len = Math.max(1, cfg.seasonLength);
        long day = ow.method_8532() / 24000L;
        long cycle = day / (len * 4L);
        // With len 10 on day 57, cycle is 57 / 40 = 1, so idx 3 targets day 70 and idx 0 targets
        // day 40, which moves time backwards.
        long target = (cycle * 4L + idx) * len;
        // Adds back the current time of day, so a call made 6000 ticks into a day stays 6000 ticks
        // into the target day.
        long newTime = target * 24000L + Math.floorMod(ow.method_8532(), 24000L);
        // The time is computed from ow alone and then written to every world.
        for (class_3218 w : c.getSource().method_9211().method_3738()) w.method_29199(newTime);
        c.getSource().method_9226(
                () -> class_2561.method_43470("Mevsim değiştirildi: " + SEASON_NAMES[idx]), true);
        return 1;
    }
}
