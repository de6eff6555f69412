/*
 * Runs a rent cycle for land claims. Each claim holds its rent state in rentItem, rentBase,
 * periods and rentDue, saved through Claims.saveData. A 100-tick check finds overdue claims,
 * reminds their members and schedules meteor strikes. Once the grace window passes, the claim is
 * turned into a Claims.Debt and removed. Players pay with /kira and /kira borc, while /kirayonet
 * changes the config and single claims. The in-memory maps NEXT_STRIKE and LAST_REMIND are keyed
 * by claim id, emptied at server start and dropped when a claim is paid or lost.
 */
package com.daltevel.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.world.Meteors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2170;
import net.minecraft.server.MinecraftServer;

/**
 * Alan kirası: her dönem rastgele seçilen bir eşyayla ödenir.
 * Geciken alanlara meteor düşer; tolerans aşılınca alan kalkar ve
 * bölge, borç /kira borc ile ödenene kadar başka biri tarafından alınamaz.
 */
public final class Rent {

    /**
     * Milliseconds in 24 hours. Every deadline uses System.currentTimeMillis(), so due dates keep
     * running while the server is stopped, and a claim can already be past grace on the first
     * check after a restart.
     */
    private static final long DAY = 86_400_000L;

    private Rent() {}

    /**
     * value is the divisor in amount(). An item with value 8 is asked for in one eighth the count
     * of a value-1 item, before rounding up.
     */
    private record Choice(net.minecraft.class_1792 item, String name, int value) {}

    /** Kira olarak istenebilecek eşyalar; miktar eşyanın değerine bölünür. */
    private static final List<Choice> CHOICES = List.of(
            new Choice(net.minecraft.class_1802.field_8713,  "Kömür",         1),
            new Choice(net.minecraft.class_1802.field_27022, "Bakır Külçe",   1),
            new Choice(net.minecraft.class_1802.field_8620,  "Demir Külçe",   2),
            new Choice(net.minecraft.class_1802.field_8695,  "Altın Külçe",   3),
            new Choice(net.minecraft.class_1802.field_8725,  "Kızıltaş",      1),
            new Choice(net.minecraft.class_1802.field_8759,  "Lapis",         2),
            new Choice(net.minecraft.class_1802.field_8229,  "Ekmek",         1),
            new Choice(net.minecraft.class_1802.field_8745,  "Deri",          2),
            new Choice(net.minecraft.class_1802.field_8155,  "Nether Kuvarsı", 2),
            new Choice(net.minecraft.class_1802.field_27063, "Ametist Parçası", 2),
            new Choice(net.minecraft.class_1802.field_8477,  "Elmas",         8)
    );

    /** Alan id → sıradaki meteor ani / son hatırlatma ani (geçici). */
    private static final Map<Integer, Long> NEXT_STRIKE = new HashMap<>();
    /**
     * Both maps gain entries only in tick(). They are removed in pay() and lose(), so they
     * normally exist only while a claim is overdue.
     */
    private static final Map<Integer, Long> LAST_REMIND = new HashMap<>();

    // ------------------------------------------------------------ yaşam döngüsü

    public static void init() {
        // The timing maps are cleared on each start because they only live in memory. The first
        // meteor after a restart therefore comes a fresh 60 s after an overdue claim is seen.
        // Nothing else runs unless s.method_3816() holds.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            NEXT_STRIKE.clear();
            LAST_REMIND.clear();
            if (!s.method_3816()) return;
            boolean changed = false;
            for (Claims.Claim c : Claims.all()) {
                // Kira dönemi olmayan alanlara dönem başlat.
                if (c.rentDue == 0 || c.rentItem == null) {
                    newPeriod(c, s);
                    changed = true;
                }
            }
            if (changed) Claims.saveData();
        });
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // The rent check runs on every hundredth tick of s.method_3780(), not on every tick.
            if (s.method_3780() % 100 == 0) tick(s);   // 5 sn
        });
        // The JOIN callback hands the reminder to s.execute, so remindOnJoin runs through the
        // server's own task queue.
        ServerPlayConnectionEvents.JOIN.register((h, sender, s) ->
                s.execute(() -> remindOnJoin(h.field_14140)));
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> register(d));
    }

    private static boolean on() {
        // This gate needs both ServerGuard.active() and the claimRent flag. tick, remindOnJoin,
        // list and pay check it. The /kira borc commands and /kirayonet do not, so debts can still
        // be listed and paid and settings changed while rent is off.
        return ServerGuard.active() && CommonConfig.get().claimRent;
    }

    /** Kira eşyasının görünen adı. */
    public static String itemName(String id) {
        return choice(id).name;
    }

    static boolean enabled() {
        // Package-level access to the same check for other classes in com.daltevel.server.
        return on();
    }

    /** Kirası gecikmiş mi: kira açık, dönemi var ve vadesi geçmiş (tick'teki aynı sınama). */
    public static boolean overdue(Claims.Claim c) {
        return on() && c.rentDue != 0 && System.currentTimeMillis() >= c.rentDue;
    }

    /** Eşya kimliği → seçenek; bulunamazsa ilk seçenek. */
    private static Choice choice(String id) {
        // Matches by comparing the registry id string of each item with id. A null or unknown id
        // matches nothing and falls through to the first entry, so a claim with no rentItem is
        // shown and charged in "Kömür".
        for (Choice c : CHOICES) {
            if (net.minecraft.class_7923.field_41178.method_10221(c.item).toString().equals(id)) return c;
        }
        return CHOICES.get(0);
    }

    private static int amount(Claims.Claim c, Choice ch) {
        CommonConfig cfg = CommonConfig.get();
        // Claims up to 1024 in area get size 1. Above that, every extra 4096 adds 1, so area 2048
        // gives 1 + 1024/4096 = 1.25.
        double size = 1.0 + Math.max(0, c.area() - 1024) / 4096.0;
        // Example with area 2048, claimRentFlat 0 and size 1.25: units = 0 + 2 × 24 × 1.25 = 60. A
        // negative flat config counts as 0.
        double units = Math.max(0, cfg.claimRentFlat)
                + (double) c.area() / 1024.0 * 24.0 * size;
        // periods stops counting at 13, so growth rises by 0.15 per period up to 2.95. With
        // periods 1, growth is 1.15.
        double growth = 1.0 + 0.15 * Math.min(13, c.periods);
        double pct = Math.max(1, cfg.claimRentPercent) / 100.0;
        // Continuing the example at 100 percent: 60 × 1.15 = 69 coal, or ceil(69 / 8) = 9
        // diamonds. The result is always clamped to 1..320, and the percent config is floored at
        // 1.
        return (int) Math.max(1, Math.min(320, Math.ceil(units * growth * pct / ch.value)));
    }

    private static Choice pick(MinecraftServer s) {
        List<Choice> pool = new ArrayList<>();
        for (Choice c : CHOICES) {
            // Diamond is left out unless claimRentDiamond is set. The other ten entries always
            // stay, so the pool is never empty.
            if (c.item == net.minecraft.class_1802.field_8477 && !CommonConfig.get().claimRentDiamond) continue;
            pool.add(c);
        }
        // The index comes from s.method_30002().field_9229.method_43048, bounded by the pool size.
        return pool.get(s.method_30002().field_9229.method_43048(pool.size()));
    }

    /** Yeni dönem: rastgele eşya, hesaplanmış miktar, dönem sayacı, son tarih. */
    static void newPeriod(Claims.Claim c, MinecraftServer s) {
        // amount() is called before periods++. A period is therefore priced with the count of
        // periods already started, and the very first period uses the claim's starting periods
        // value.
        Choice ch = pick(s);
        c.rentItem = net.minecraft.class_7923.field_41178.method_10221(ch.item).toString();
        c.rentBase = amount(c, ch);
        c.periods++;
        // The due date counts from now, not from the old due date. With 7 days set, paying 2 days
        // early gives a due date 7 days from the payment, and the 2 days that were left are lost.
        c.rentDue = System.currentTimeMillis()
                + Math.max(1, CommonConfig.get().claimRentDays) * DAY;
    }

    /**
     * /kirayonet yenile: mevcut dönemin miktarı ayarları yansıtsın diye
     * "dönem henüz başlamamış" gibi yeniden hesaplanır (tarih korunur).
     */
    static void rescale(Claims.Claim c) {
        if (c.rentItem == null) return;
        // Undoing the increment first makes amount() see the same periods value that newPeriod
        // used. For example, periods 3 is priced with 2, then restored to 3. The item and rentDue
        // stay the same.
        c.periods = Math.max(0, c.periods - 1);
        c.rentBase = amount(c, choice(c.rentItem));
        c.periods++;
    }

    // ------------------------------------------------------------- sorgulama

    /** Son tarihten bu yana geçen gün sayısı; son tarihe varılan gün 1 sayılır. */
    private static int lateDays(Claims.Claim c, long now) {
        // A claim counts as late from the exact due moment. At now == rentDue this gives 1, and
        // 1.5 days later it gives 2.
        if (now < c.rentDue) return 0;
        return (int) ((now - c.rentDue) / DAY) + 1;
    }

    /** Gecikme faiziyle birlikte ödenecek miktar. */
    static int owed(Claims.Claim c, long now) {
        int late = lateDays(c, now);
        // Interest is simple, not compounded, and rounded up. rentBase 10 with interest 5 and 2
        // late days gives ceil(10 × 1.10) = 11. A claim that is not late owes exactly rentBase.
        return (int) Math.ceil(c.rentBase * (1.0 + CommonConfig.get().claimRentInterest / 100.0 * late));
    }

    private static String left(long ms) {
        // Negative input is treated as 0. For example, 90,000,000 ms is 25 h, shown as "1 gün 1
        // saat", and 30 minutes is shown as "30 dakika". Anything under one minute, or already
        // past, is shown as "1 dakika".
        long h = Math.max(0, ms) / 3_600_000;
        return h >= 24 ? (h / 24) + " gün " + (h % 24) + " saat"
                : h > 0 ? h + " saat" : (Math.max(1, ms / 60_000)) + " dakika";
    }

    // ----------------------------------------------------------------- cezalar

    private static void tick(MinecraftServer s) {
        if (!on()) return;
        long now = System.currentTimeMillis();
        CommonConfig cfg = CommonConfig.get();
        // Lost claims are collected and removed only after the loop. This keeps Claims.removeClaim
        // from being called while Claims.all() is being iterated.
        List<Claims.Claim> lost = new ArrayList<>();
        for (Claims.Claim c : Claims.all()) {
            // Claims with no period (rentDue 0) and claims not yet due are skipped.
            if (c.rentDue == 0 || now < c.rentDue) continue;
            // The grace window is floored at one day. A claim overdue by at least that much skips
            // the reminder and strike for this pass and is removed below.
            if (now - c.rentDue >= Math.max(1, cfg.claimRentGraceDays) * DAY) {
                lost.add(c);
                continue;
            }
            Long lr = LAST_REMIND.get(c.id);
            // A reminder goes out at most once every 30 minutes per claim. The first overdue pass
            // always sends one because no entry exists yet.
            if (lr == null || now - lr > 30 * 60_000L) {
                LAST_REMIND.put(c.id, now);
                // This uses the raw grace value, while the loss test above floors it at 1.
                long until = c.rentDue + cfg.claimRentGraceDays * DAY - now;
                notifyMembers(s, c,
                        "☄ \"" + c.name + "\" kirası gecikti! Alana meteor düşüyor",
                        owed(c, now) + " " + itemName(c.rentItem) + " öde, yoksa " + left(until) + " sonra alan gider: /kira",
                        0xFFF87171);
            }
            // The first strike on a claim is set 60 s after its first overdue pass. Later passes
            // reuse the stored time.
            long next = NEXT_STRIKE.computeIfAbsent(c.id, k -> now + 60_000L);
            if (now >= next) {
                // The next strike is rescheduled before striking, with a random factor between 0.6
                // and 1.4. With claimRentMeteorMinutes 10, the next strike lands 6 to 14 minutes
                // later. A strike that strike() skips still uses up its turn.
                NEXT_STRIKE.put(c.id, now + (long) (cfg.claimRentMeteorMinutes * 60_000L * (0.6 + Math.random() * 0.8)));
                strike(s, c);
            }
        }
        // Removal uses the same now as the loop, so the debt includes interest up to this pass.
        for (Claims.Claim c : lost) lose(s, c, now);
    }

    private static void strike(MinecraftServer s, Claims.Claim c) {
        // The world is looked up from the claim's dim string. An unknown dimension yields null and
        // the strike is skipped.
        net.minecraft.class_3218 w = s.method_3847(net.minecraft.class_5321.method_29179(
                net.minecraft.class_7924.field_41223, net.minecraft.class_2960.method_60654(c.dim)));
        if (w == null) return;
        net.minecraft.class_5819 r = w.field_9229;
        // x and z are drawn at random within the claim's min/max rectangle using the world's
        // w.field_9229.
        int x = c.minX + r.method_43048(c.maxX - c.minX + 1);
        int z = c.minZ + r.method_43048(c.maxZ - c.minZ + 1);
        // Shifting right by 4 turns block x and z into chunk coordinates for the check.
        if (!w.method_8393(x >> 4, z >> 4)) return;            // yüklü değilse uğraşma
        int y = w.method_8624(net.minecraft.class_2902.class_2903.field_13203, x, z);
        Meteors.strike(w, new net.minecraft.class_2338(x, y, z));
        Daltevel.LOG.info("Kira cezası: \"{}\" ({}) alanına meteor {} {} {}", c.name, c.ownerName, x, y, z);
    }

    /** Alanı hemen kaldırır; borç kaydı açılır. */
    static void forfeit(MinecraftServer s, Claims.Claim c) {
        // This uses the same path as grace expiry, so the debt includes any interest owed at the
        // moment it is called.
        lose(s, c, System.currentTimeMillis());
    }

    /** Alan kaldırılır; borcuyla bölge bloklanır. */
    private static void lose(MinecraftServer s, Claims.Claim c, long now) {
        // The debt copies the claim's owner, dimension and rectangle. It keeps that ground blocked
        // after the claim is gone, and debts() uses it to match players standing there.
        Claims.Debt d = new Claims.Debt();
        d.id = Claims.nextId();
        d.owner = c.owner;
        d.ownerName = c.ownerName;
        d.name = c.name;
        d.dim = c.dim;
        d.minX = c.minX; d.minZ = c.minZ; d.maxX = c.maxX; d.maxZ = c.maxZ;
        d.item = c.rentItem;
        // The debt is frozen at owed() right now and does not grow afterwards.
        d.amount = owed(c, now);
        Claims.debts().add(d);
        // Members are told before the claim is removed, since notifyMembers checks c.member.
        notifyMembers(s, c, "✖ \"" + c.name + "\" alanı kira ödenmediği için gitti",
                "Borç: " + d.amount + " " + itemName(d.item) + " — ödenene kadar orası alınamaz (/kira borc)", 0xFFF87171);
        Daltevel.LOG.info("\"{}\" ({}) alanı kira ödenmediği için kaldırıldı, borç {} {}", c.name, c.ownerName, d.amount, d.item);
        // The timing entries are dropped with the claim, so a later claim that gets the same id
        // starts fresh.
        NEXT_STRIKE.remove(c.id);
        LAST_REMIND.remove(c.id);
        Claims.removeClaim(c);
    }

    // ---------------------------------------------------------- bildirim

    private static void notifyMembers(MinecraftServer s, Claims.Claim c, String title, String sub, int color) {
        // Only online players who pass c.member get the message. Offline members hear nothing at
        // the moment of loss.
        for (net.minecraft.class_3222 p : s.method_3760().method_14571()) {
            if (!c.member(p)) continue;
            send(p, title, sub, color);
        }
    }

    private static void send(net.minecraft.class_3222 p, String title, String sub, int color) {
        // The Notice packet carries only the title and color, and goes only to clients that can
        // receive it. The chat message below is sent to everyone, so those clients get both.
        if (ServerPlayNetworking.canSend(p, DaltevelNet.Notice.ID))
            ServerPlayNetworking.send(p, new DaltevelNet.Notice(title, color));
        p.method_7353(net.minecraft.class_2561.method_43470(title)
                .method_27692(net.minecraft.class_124.field_1065)
                .method_10852(net.minecraft.class_2561.method_43470("\n" + sub)
                        .method_27692(net.minecraft.class_124.field_1080)), false);
    }

    /**
     * Reminds a joining member of late claims, or of claims due within a day. Claims due later
     * than that say nothing here.
     */
    private static void remindOnJoin(net.minecraft.class_3222 p) {
        if (!on()) return;
        long now = System.currentTimeMillis();
        for (Claims.Claim c : Claims.all()) {
            if (!c.member(p) || c.rentDue == 0) continue;
            long ms = c.rentDue - now;
            // A late claim's message gives no amount. The due-soon branch shows owed(), which
            // equals rentBase before the due time.
            if (ms < 0) send(p, "☄ \"" + c.name + "\" kirası gecikti!", "Ödemek için /kira yaz", 0xFFF87171);
            else if (ms < DAY) send(p, "⚑ \"" + c.name + "\" kirasına " + left(ms) + " kaldı",
                    owed(c, now) + " " + itemName(c.rentItem) + " — /kira", 0xFFFBBF24);
        }
    }

    // ------------------------------------------------------------- yönetim

    private static net.minecraft.class_5250 button(String label, String cmd, net.minecraft.class_124 color, String hover) {
        // Builds a bold, colored "[label]" chat part with a click event carrying cmd and hover
        // text; list and debts attach it to their rows.
        return net.minecraft.class_2561.method_43470("[" + label + "]").method_27694(st -> st
                .method_10977(color).method_10982(true)
                .method_10958(new net.minecraft.class_2558(net.minecraft.class_2558.class_2559.field_11750, cmd))
                .method_10949(new net.minecraft.class_2568(net.minecraft.class_2568.class_5247.field_24342,
                        net.minecraft.class_2561.method_43470(hover))));
    }

    /**
     * Sends feedback with the broadcast flag set to true and always returns 1 as the command
     * result.
     */
    private static int admin(net.minecraft.class_2168 src, String msg) {
        src.method_9226(() -> net.minecraft.class_2561.method_43470(msg)
                .method_27692(net.minecraft.class_124.field_1065), true);
        return 1;
    }

    /**
     * Each key is clamped to its own range before saving. The reported value is the raw v, not the
     * stored one.
     */
    private static int setting(net.minecraft.class_2168 src, String key, int v) {
        CommonConfig c = CommonConfig.get();
        switch (key) {
            // yuzde is clamped to 10..1000, taban to 0..500, gun and tolerans to 1..30, and faiz
            // to 0..200.
            case "yuzde" -> c.claimRentPercent = Math.max(10, Math.min(1000, v));
            case "taban" -> c.claimRentFlat = Math.max(0, Math.min(500, v));
            case "gun" -> c.claimRentDays = Math.max(1, Math.min(30, v));
            case "faiz" -> c.claimRentInterest = Math.max(0, Math.min(200, v));
            case "tolerans" -> c.claimRentGraceDays = Math.max(1, Math.min(30, v));
            // For the two switches, any nonzero value means on.
            case "acik" -> c.claimRent = v != 0;
            case "elmas" -> c.claimRentDiamond = v != 0;
            // An unknown key returns 0 before the save, so the config file is not rewritten.
            default -> {
                src.method_9213(net.minecraft.class_2561.method_43470("Bilinmeyen ayar: " + key
                        + " (yuzde, taban, gun, faiz, tolerans, acik, elmas)"));
                return 0;
            }
        }
        // A changed setting affects only amounts computed from now on. Current rentBase values
        // change only through refresh or raise.
        CommonConfig.save();
        return admin(src, "Kira ayarı " + key + " = " + v + " (yeni dönemlerde geçerli; hemen uygulamak için /kirayonet yenile)");
    }

    /**
     * Reprices every claim that has an item through rescale, then saves once after all changes.
     */
    private static int refresh(net.minecraft.class_2168 src) {
        int n = 0;
        for (Claims.Claim c : Claims.all()) {
            if (c.rentItem == null) continue;
            rescale(c);
            n++;
        }
        Claims.saveData();
        return admin(src, n + " alanın bu dönemki kirası yeniden hesaplandı.");
    }

    /**
     * Genel çarpanı ve mevcut kiraları aynı oranda değiştirir,
     * çevrimiçi oyunculara duyurur.
     */
    private static int raise(net.minecraft.class_2168 src, int pct) {
        CommonConfig c = CommonConfig.get();
        // The percent compounds on the current value. 100 with pct 20 becomes 120, and the same
        // command again gives 144. The result is clamped to 10..1000.
        c.claimRentPercent = (int) Math.max(10, Math.min(1000, Math.round(c.claimRentPercent * (1.0 + pct / 100.0))));
        CommonConfig.save();
        for (Claims.Claim cl : Claims.all()) {
            if (cl.rentItem == null) continue;
            // Each existing base is scaled the same way and rounded up. 10 with pct -15 gives
            // ceil(8.5) = 9, and the result is kept within 1..320. Existing debts are not changed.
            cl.rentBase = (int) Math.max(1, Math.min(320, Math.ceil(cl.rentBase * (1.0 + pct / 100.0))));
        }
        Claims.saveData();
        String msg = pct >= 0
                ? "Alan kiralarına %" + pct + " zam geldi."
                : "Alan kiralarında %" + (-pct) + " indirim yapıldı.";
        // The announcement goes to all online players when the source has a server.
        if (src.method_9211() != null) {
            for (net.minecraft.class_3222 p : src.method_9211().method_3760().method_14571()) {
                p.method_7353(net.minecraft.class_2561.method_43470("⚑ " + msg + " Güncel kira: /kira")
                        .method_27692(net.minecraft.class_124.field_1065), false);
            }
        }
        return admin(src, msg + " Genel çarpan artık %" + c.claimRentPercent);
    }

    /**
     * Linear search by id. It returns null when no claim matches, and callers report that
     * themselves.
     */
    private static Claims.Claim claim(int id) {
        for (Claims.Claim c : Claims.all()) if (c.id == id) return c;
        return null;
    }

    // -------------------------------------------------------------- komutlar

    private static void register(CommandDispatcher<net.minecraft.class_2168> d) {
        // /kirayonet is limited to sources passing s.method_9259(3). Its zam argument is bounded
        // to -90..500, so raise never multiplies by zero or less.
        d.register(class_2170.method_9247("kirayonet")
                .requires(s -> s.method_9259(3))
                .then(class_2170.method_9247("ayar")
                        .then(class_2170.method_9244("anahtar", StringArgumentType.word())
                                .then(class_2170.method_9244("deger", IntegerArgumentType.integer())
                                        .executes(c -> setting(c.getSource(),
                                                StringArgumentType.getString(c, "anahtar"),
                                                IntegerArgumentType.getInteger(c, "deger"))))))
                .then(class_2170.method_9247("zam")
                        .then(class_2170.method_9244("yuzde", IntegerArgumentType.integer(-90, 500))
                                .executes(c -> raise(c.getSource(),
                                        IntegerArgumentType.getInteger(c, "yuzde")))))
                .then(class_2170.method_9247("yenile")
                        .executes(c -> refresh(c.getSource())))
                .then(class_2170.method_9247("alan")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .then(class_2170.method_9244("miktar", IntegerArgumentType.integer(1, 999))
                                        .executes(c -> {
                                            // The alan subcommand sets rentBase directly within
                                            // 1..999. This skips amount() and its 320 cap, and the
                                            // value holds until the next period or rescale.
                                            Claims.Claim cl = claim(IntegerArgumentType.getInteger(c, "id"));
                                            if (cl == null) { c.getSource().method_9213(net.minecraft.class_2561.method_43470("Böyle bir alan yok.")); return 0; }
                                            cl.rentBase = IntegerArgumentType.getInteger(c, "miktar");
                                            Claims.saveData();
                                            return admin(c.getSource(), cl.ownerName + " · " + cl.name
                                                    + " kirası " + cl.rentBase + " " + itemName(cl.rentItem) + " yapıldı.");
                                        }))))
                .then(class_2170.method_9247("affet")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .executes(c -> {
                                    Claims.Claim cl = claim(IntegerArgumentType.getInteger(c, "id"));
                                    if (cl == null) { c.getSource().method_9213(net.minecraft.class_2561.method_43470("Böyle bir alan yok.")); return 0; }
                                    // periods is lowered first so that newPeriod's increment
                                    // leaves it unchanged. The pardon rolls a new item and due
                                    // date without raising growth.
                                    cl.periods = Math.max(0, cl.periods - 1);
                                    newPeriod(cl, c.getSource().method_9211());
                                    NEXT_STRIKE.remove(cl.id);
                                    LAST_REMIND.remove(cl.id);
                                    Claims.saveData();
                                    return admin(c.getSource(), cl.ownerName + " · " + cl.name
                                            + " bu dönemin kirasından muaf tutuldu; yeni dönem başladı.");
                                }))));

        // All /kira branches use method_9207 on the source and act on that player.
        d.register(class_2170.method_9247("kira")
                .executes(c -> list(c.getSource().method_9207()))
                .then(class_2170.method_9247("ode")
                        .then(class_2170.method_9244("alan", IntegerArgumentType.integer())
                                .executes(c -> pay(c.getSource().method_9207(), IntegerArgumentType.getInteger(c, "alan")))))
                .then(class_2170.method_9247("borc")
                        .executes(c -> debts(c.getSource().method_9207()))
                        .then(class_2170.method_9247("ode")
                                .then(class_2170.method_9244("borc", IntegerArgumentType.integer())
                                        .executes(c -> payDebt(c.getSource().method_9207(),
                                                IntegerArgumentType.getInteger(c, "borc")))))));
    }

    /**
     * Shows one row per claim the player is a member of, with the owed amount, the late or
     * remaining status and a pay button.
     */
    private static int list(net.minecraft.class_3222 p) {
        if (!on()) {
            p.method_43496(net.minecraft.class_2561.method_43470("Kira sistemi kapalı.").method_27692(net.minecraft.class_124.field_1080));
            return 0;
        }
        long now = System.currentTimeMillis();
        boolean any = false;
        for (Claims.Claim c : Claims.all()) {
            if (!c.member(p)) continue;
            any = true;
            long ms = c.rentDue - now;
            // Late days drive both the label and the shown interest. 2 days at interest 5 shows
            // "2. gün, +%10 faiz".
            int late = lateDays(c, now);
            net.minecraft.class_5250 t = net.minecraft.class_2561.method_43470("⚑ " + c.name)
                    .method_27692(net.minecraft.class_124.field_1054)
                    .method_10852(net.minecraft.class_2561.method_43470(" (" + c.ownerName + ") ")
                            .method_27692(net.minecraft.class_124.field_1080))
                    .method_10852(net.minecraft.class_2561.method_43470(owed(c, now) + " " + itemName(c.rentItem))
                            .method_27692(net.minecraft.class_124.field_1068));
            t = late > 0
                    ? t.method_10852(net.minecraft.class_2561.method_43470("  GECİKTİ (" + late + ". gün, +%"
                            + CommonConfig.get().claimRentInterest * late + " faiz) ")
                            .method_27692(net.minecraft.class_124.field_1061))
                    : t.method_10852(net.minecraft.class_2561.method_43470("  " + left(ms) + " kaldı ")
                            .method_27692(net.minecraft.class_124.field_1060));
            // The button runs /kira ode with this claim's id, so paying goes through the same
            // checks as typing it.
            t = t.method_10852(button("Öde", "/kira ode " + c.id, net.minecraft.class_124.field_1060, "Envanterinden öde"));
            p.method_43496(t);
        }
        if (!any) p.method_43496(net.minecraft.class_2561.method_43470("Kira ödeyeceğin bir alan yok.")
                .method_27692(net.minecraft.class_124.field_1080));
        return 1;
    }

    /**
     * Adds up the stack sizes of every slot holding item, across the whole inventory from 0 to
     * method_5439.
     */
    private static int count(net.minecraft.class_1661 inv, net.minecraft.class_1792 item) {
        int n = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            if (s.method_31574(item)) n += s.method_7947();
        }
        return n;
    }

    /**
     * Takes from the first matching slots onward until n is used up. Callers check count() first,
     * so there is always enough.
     */
    private static void take(net.minecraft.class_1661 inv, net.minecraft.class_1792 item, int n) {
        for (int i = 0; i < inv.method_5439() && n > 0; i++) {
            net.minecraft.class_1799 s = inv.method_5438(i);
            if (s.method_31574(item)) {
                int t = Math.min(n, s.method_7947());
                s.method_7934(t);
                n -= t;
            }
        }
        // method_5431 is called once after all slots have been reduced.
        inv.method_5431();
    }

    private static int pay(net.minecraft.class_3222 p, int id) {
        if (!on()) return 0;
        Claims.Claim c = null;
        // If several claims shared an id, the last match would win.
        for (Claims.Claim x : Claims.all()) if (x.id == id) c = x;
        // Only members may pay, so a player cannot pay rent on someone else's claim.
        if (c == null || !c.member(p)) {
            p.method_43496(net.minecraft.class_2561.method_43470("Böyle bir alanın yok.").method_27692(net.minecraft.class_124.field_1061));
            return 0;
        }
        long now = System.currentTimeMillis();
        // The amount is fixed once at this now, including interest, and reused by the check, the
        // removal and wasLate.
        int need = owed(c, now);
        Choice ch = choice(c.rentItem);
        int have = count(p.method_31548(), ch.item);
        if (have < need) {
            p.method_43496(net.minecraft.class_2561.method_43470("Yetmiyor: " + need + " " + ch.name
                    + " lazım, sende " + have + " var.").method_27692(net.minecraft.class_124.field_1061));
            return 0;
        }
        take(p.method_31548(), ch.item, need);
        // This must be read before newPeriod, which moves rentDue into the future and would make
        // every payment look on time.
        boolean wasLate = now >= c.rentDue;
        // Payment starts the next period at once, with a new random item, a price one period
        // further along and a due date counted from now.
        newPeriod(c, p.method_5682());
        // Ödeme meteorları durdurur; sayaçları sıfırla.
        NEXT_STRIKE.remove(c.id);
        LAST_REMIND.remove(c.id);
        Claims.saveData();
        // The message uses the new period's due date and rentBase, not the amount just paid.
        String next = "Sonraki kira: " + left(c.rentDue - now) + " sonra, "
                + c.rentBase + " " + itemName(c.rentItem);
        notifyMembers(p.method_5682(), c,
                "✔ \"" + c.name + "\" kirası ödendi" + (wasLate ? " — meteorlar durdu" : ""),
                next, 0xFF34D399);
        if (!c.member(p)) send(p, "✔ Kira ödendi", next, 0xFF34D399);
        return 1;
    }

    /**
     * Lists the debts whose rectangle holds the player's current dimension and x/z, plus every
     * debt the player owns.
     */
    private static int debts(net.minecraft.class_3222 p) {
        String dim = p.method_37908().method_27983().method_29177().toString();
        boolean any = false;
        for (Claims.Debt d : Claims.debts()) {
            boolean here = d.contains(dim, p.method_31477(), p.method_31479());
            // A debt shows when either condition holds, so a player can see debts on ground they
            // are standing on even if they are not the owner.
            if (!here && !d.owner.equals(p.method_5845())) continue;
            any = true;
            p.method_43496(net.minecraft.class_2561.method_43470("✖ " + d.ownerName + " · \"" + d.name + "\" borcu: ")
                    .method_27692(net.minecraft.class_124.field_1061)
                    .method_10852(net.minecraft.class_2561.method_43470(d.amount + " " + itemName(d.item) + " ")
                            .method_27692(net.minecraft.class_124.field_1068))
                    .method_10852(net.minecraft.class_2561.method_43470("(" + d.minX + "," + d.minZ + " → "
                            + d.maxX + "," + d.maxZ + ") ").method_27692(net.minecraft.class_124.field_1080))
                    .method_10852(button("Öde", "/kira borc ode " + d.id, net.minecraft.class_124.field_1060,
                            "Borcu öde, bölge tekrar alınabilir olsun")));
        }
        if (!any) p.method_43496(net.minecraft.class_2561.method_43470("Burada ya da sana ait kira borcu yok.")
                .method_27692(net.minecraft.class_124.field_1080));
        return 1;
    }

    private static int payDebt(net.minecraft.class_3222 p, int id) {
        Claims.Debt d = null;
        // There is no owner or rent-enabled check, so any player holding the items can clear any
        // debt by its id.
        for (Claims.Debt x : Claims.debts()) if (x.id == id) d = x;
        if (d == null) {
            p.method_43496(net.minecraft.class_2561.method_43470("Böyle bir borç yok.").method_27692(net.minecraft.class_124.field_1061));
            return 0;
        }
        Choice ch = choice(d.item);
        int have = count(p.method_31548(), ch.item);
        if (have < d.amount) {
            p.method_43496(net.minecraft.class_2561.method_43470("Yetmiyor: " + d.amount + " " + ch.name
                    + " lazım, sende " + have + " var.").method_27692(net.minecraft.class_124.field_1061));
            return 0;
        }
        // Items are taken before the debt is removed. The amount was fixed in lose() and has no
        // interest added.
        take(p.method_31548(), ch.item, d.amount);
        Claims.debts().remove(d);
        Claims.saveData();
        // Only the payer is told; the debt's owner gets no message.
        send(p, "✔ Borç ödendi", "\"" + d.name + "\" bölgesi artık tekrar alan olarak alınabilir", 0xFF34D399);
        Daltevel.LOG.info("{} \"{}\" borcunu ödedi ({} {})", p.method_7334().getName(), d.name, d.amount, d.item);
        return 1;
    }
}
