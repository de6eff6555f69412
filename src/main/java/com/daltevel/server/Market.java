/*
 * Runs a server-side player market: sellers move an inventory stack into a listing priced in a
 * currency item, buyers pay from plain stacks, and proceeds, expired items and overflow go into
 * per-player mailboxes. All state lives in static fields (LISTINGS, MAIL, STATE_TODAY, nextId,
 * dirty). action dispatches client requests from DaltevelNet and answers each with send, which
 * rebuilds the whole view. A per-minute tick expires old listings and may let the state buy slow
 * ones. Every change sets dirty; a ten-second tick check then writes listings and mail to one NBT
 * file, which is loaded again when the server starts.
 */
package com.daltevel.server;

import com.daltevel.Daltevel;
import com.daltevel.market.Valuation;
import com.daltevel.net.DaltevelNet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/** The Market (Pazar): player-to-player listings of items, priced in currency items.
 *  Unsold listings return after a week; hard-to-sell items are sometimes bought by the state. */
public final class Market {
    /**
     * Never instantiated; all members are static and are wired up by init.
     */
    private Market() {}

    /**
     * Counted over the seller's live listings only, so expired, sold or cancelled listings free a
     * slot at once.
     */
    private static final int MAX_PER_PLAYER = 8;
    private static final int MAX_PRICE = 576;

    private static final long HOUR = 3600000L;
    /**
     * 7 × 24 × 3,600,000 = 604,800,000 ms, compared against wall-clock age in minute.
     */
    private static final long EXPIRE = 7 * 24 * HOUR;
    /** 6 hours before the state looks at an unsold item. */
    private static final long STATE_AGE = 6 * HOUR;
    /**
     * Used instead of STATE_AGE when the valuation ratio is at most 0.7, so better-priced listings
     * become eligible sooner.
     */
    private static final long STATE_AGE_CHEAP = 2 * HOUR;
    /**
     * At one roll a minute, an eligible listing waits about 120 minutes on average before the
     * state buys it.
     */
    private static final double STATE_CHANCE = 1.0 / 120;            // per-minute roll
    /**
     * Counted in STATE_TODAY and reset when the UTC day index changes; it is held only in memory.
     */
    private static final int STATE_DAILY = 4;                        // max state buys per seller/day

    /**
     * Mutable record held in LISTINGS; id is unique within the market, and created is epoch
     * milliseconds taken from System.currentTimeMillis.
     */
    private static final class Listing {
        int id;
        UUID seller;
        String sellerName;
        class_1799 item;
        class_1792 priceItem;
        int priceCount;
        long created;
    }

    /** Public snapshot of the listings, newest first. */
    static List<Object[]> publicListings() {
        List<Object[]> out = new ArrayList<>();
        // LISTINGS only grows by appending, in sell and in load order, so walking it backwards
        // yields newest first.
        for (int i = LISTINGS.size() - 1; i >= 0; i--) {
            Listing l = LISTINGS.get(i);
            // Entries missing an item or a price are skipped rather than causing a failure while
            // the array is built.
            if (l.item == null || l.item.method_7960() || l.priceItem == null) continue;
            class_2561 cn = l.item.method_57824(class_9334.field_49631);
            // Array layout: item registry id, item count, an optional text component's string or
            // null, price item id, price count, created time.
            out.add(new Object[]{
                class_7923.field_41178.method_10221(l.item.method_7909()).toString(), l.item.method_7947(),
                cn == null ? null : cn.getString(),
                class_7923.field_41178.method_10221(l.priceItem).toString(), l.priceCount, l.created});
        }
        return out;
    }

    /**
     * Kept in insertion order; find, minute and send all scan it linearly.
     */
    private static final List<Listing> LISTINGS = new ArrayList<>();
    /** Pending deliveries: buyers' items and sellers' mail. */
    private static final Map<UUID, List<class_1799>> MAIL = new HashMap<>();
    /**
     * Seller UUID to the number of state purchases on the current day index.
     */
    private static final Map<UUID, Integer> STATE_TODAY = new HashMap<>();
    private static final Random RNG = new Random();
    /**
     * Day number since the epoch (now / 86,400,000), used to detect a day change.
     */
    private static long stateDay = 0;

    /**
     * Next listing id; load raises it above every stored id so new listings never reuse one.
     */
    private static int nextId = 1;
    private static MinecraftServer server;
    /**
     * Set by every mutation and cleared only by a successful save, so a failed write is retried on
     * the next ten-second check.
     */
    private static boolean dirty;

    public static void init() {
        // Loading waits until the server exists because file() and the registry lookups in load
        // need it.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> { server = s; load(); });
        // Saves before clearing server, since save returns immediately once server is null.
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> { save(); server = null; });

        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // The server tick counter is tested against 1200 (20 × 60) ticks.
            if (s.method_3780() % (20 * 60) == 0) minute(s);     // once per minute
            // Every 200 ticks, but only when something changed, so an idle market does no disk
            // writes.
            if (dirty && s.method_3780() % (20 * 10) == 0) save();
        });

        // Every client action funnels through action, which always replies with a refreshed view.
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.MarketAction.ID, (p, ctx) ->
            action(ctx.player(), p));

        // Only reports the number of waiting deliveries; items stay in MAIL until the player sends
        // a collect action.
        ServerPlayConnectionEvents.JOIN.register((h, s, srv) -> srv.execute(() -> {
            class_3222 p = h.field_14140;
            int n = MAIL.getOrDefault(p.method_5667(), List.of()).size();
            if (n > 0) p.method_7353(class_2561.method_43470(
                "\u2709 Pazar posta kutunda " + n + " teslimat var \u2014 N tu\u015fu \u2192 Posta.")
                .method_27692(class_124.field_1065), false);
        }));

        // The command opens the market screen (open = true) with an empty message.
        CommandRegistrationCallback.EVENT.register((dispatcher, reg, env) -> dispatcher.register(
            class_2170.method_9247("pazar").executes(c -> { send(c.getSource().method_9207(), true, ""); return 1; })
        ));
    }

    /**
     * Action 0 skips the lobby check and falls to the default branch, so it only sends a refreshed
     * view.
     */
    private static void action(class_3222 p, DaltevelNet.MarketAction a) {
        // Trading works anywhere except the lobby.
        if (a.action() != 0 && ServerGuard.inLobby(p)) {
            send(p, false, "Pazar lobide kullan\u0131lamaz \u2014 \u00f6nce d\u00fcnyaya ge\u00e7.");
            return;
        }
        // Each handler returns a message for the client; an empty string means no message.
        String r = switch (a.action()) {
            case 1 -> buy(p, a.id());
            case 2 -> sell(p, a.slot(), a.priceItem(), a.count());
            case 3 -> cancel(p, a.id());
            case 4 -> collect(p);
            default -> "";
        };
        send(p, false, r);
    }

    private static String sell(class_3222 p, int slot, String priceId, int count) {
        // Only slots 0 to 35 are accepted, the same range countOf and take scan.
        if (slot < 0 || slot >= 36) return "Ge\u00e7ersiz yuva.";
        class_1799 stack = p.method_31548().method_5438(slot);
        if (stack.method_7960()) return "O yuvada e\u015fya yok.";
        class_2960 pid = class_2960.method_12829(priceId);
        // An unparseable id falls back to a fixed item, which is then rejected unless it is listed
        // in Valuation.CURRENCIES.
        class_1792 price = pid == null ? class_1802.field_8162 : class_7923.field_41178.method_10223(pid);
        if (!Valuation.CURRENCIES.contains(price))
            return "Bu e\u015fya kar\u015f\u0131l\u0131\u011f\u0131nda sat\u0131\u015f yap\u0131lamaz.";
        if (count < 1 || count > MAX_PRICE) return "Fiyat 1 ile " + MAX_PRICE + " aras\u0131nda olmal\u0131.";
        // Checked after the price so an invalid price is reported first; the cap is per seller
        // UUID.
        long mine = LISTINGS.stream().filter(l -> l.seller.equals(p.method_5667())).count();
        if (mine >= MAX_PER_PLAYER) return "En fazla " + MAX_PER_PLAYER + " ilan\u0131n olabilir.";

        Listing l = new Listing();
        l.id = nextId++;
        l.seller = p.method_5667();
        l.sellerName = p.method_7334().getName();
        // The stack is copied before the slot is cleared, so the listing keeps the items after the
        // inventory loses them.
        l.item = stack.method_7972();
        l.priceItem = price;
        l.priceCount = count;
        l.created = System.currentTimeMillis();
        p.method_31548().method_5447(slot, class_1799.field_8037);
        LISTINGS.add(l);
        dirty = true;
        p.method_17356(class_3417.field_15197, class_3419.field_15248, 0.6f, 1.2f);
        Daltevel.LOG.info("[Pazar] {} satt\u0131: {}x{} \u2192 {}x{}", l.sellerName, l.item.method_7947(),
            class_7923.field_41178.method_10221(l.item.method_7909()), count, priceId);
        return "\u2714 Sat\u0131\u015fa koyuldu: " + l.item.method_7947() + "\u00d7 " + l.item.method_7964().getString();
    }

    /** Only plain stacks of the item count as payment; stacks with any component
     *  changes (custom name, data, enchantments...) are excluded. */
    private static boolean payable(class_1799 s, class_1792 item) {
        // Requires a matching item and an empty component patch; for example, a renamed stack of
        // the currency is ignored both in counting and in payment.
        return s.method_31574(item) && s.method_57380().method_57848();
    }

    /**
     * Scans the same 36 slots that sell accepts; stacks elsewhere in the inventory never count
     * toward a price.
     */
    private static int countOf(class_3222 p, class_1792 item) {
        int n = 0;
        for (int i = 0; i < 36; i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (payable(s, item)) n += s.method_7947();
        }
        return n;
    }

    /** Removes {@code count} of a payable item from the main inventory.
     *  Returns whether it succeeded; takes nothing unless it can take everything. */
    public static boolean take(class_3222 p, class_1792 item, int count) {
        // The total is checked first, so removal below never stops partway; for 10 needed from
        // stacks of 6 and 7, it takes 6 and then 4.
        if (countOf(p, item) < count) return false;
        int left = count;
        for (int i = 0; i < 36 && left > 0; i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (!payable(s, item)) continue;
            int n = Math.min(left, s.method_7947());
            s.method_7934(n);
            left -= n;
        }
        return true;
    }

    /**
     * Exposes countOf so other code can check a balance with the same plain-stack rule used for
     * payment.
     */
    public static int has(class_3222 p, class_1792 item) { return countOf(p, item); }

    /** Queues an item for a player's mailbox. */
    public static void deliver(UUID u, class_1792 item, int count) {
        // Splits the count into stacks no larger than method_7882; for example, 150 with a cap of
        // 64 mails 64, 64 and 22.
        int max = item.method_7882();
        for (int left = count; left > 0;) {
            int n = Math.min(left, max);
            mail(u, new class_1799(item, n));
            left -= n;
        }
        // Only refreshes an online recipient's view; offline players learn of it from the join
        // message.
        class_3222 target = server == null ? null : server.method_3760().method_14602(u);
        if (target != null) send(target, false, "");
    }

    private static String buy(class_3222 p, int id) {
        // A listing already bought, cancelled or expired is not found, so a stale client entry
        // just gets a message.
        Listing l = find(id);
        if (l == null) return "Bu ilan art\u0131k yok.";
        if (l.seller.equals(p.method_5667())) return "Kendi ilan\u0131n\u0131 alamazs\u0131n \u2014 geri almak i\u00e7in \u0130lanlar\u0131m'a bak.";

        // The full price is verified before anything is taken, so a short buyer loses nothing.
        if (countOf(p, l.priceItem) < l.priceCount)
            return "Yeterli " + l.priceItem.method_7848().getString() + " yok (" + l.priceCount + " gerekli).";
        // Take the price from plain stacks only.
        int left = l.priceCount;
        // The same removal as take, run after the balance check above.
        for (int i = 0; i < 36 && left > 0; i++) {
            class_1799 s = p.method_31548().method_5438(i);
            if (!payable(s, l.priceItem)) continue;
            int take = Math.min(left, s.method_7947());
            s.method_7934(take);
            left -= take;
        }

        // Removed before the item is handed over and the seller is paid, so a later action cannot
        // find the same listing.
        LISTINGS.remove(l);
        give(p, l.item.method_7972());
        // Proceeds always go to the seller's mailbox, split into capped stacks, whether or not the
        // seller is online.
        pay(l, l.priceItem, l.priceCount, p.method_7334().getName());
        dirty = true;
        p.method_17356(class_3417.field_14709, class_3419.field_15248, 0.5f, 1.6f);
        Daltevel.LOG.info("[Pazar] {} ald\u0131 #{} ({})", p.method_7334().getName(), l.id, l.sellerName);
        return "\u2714 Sat\u0131n al\u0131nd\u0131: " + l.item.method_7947() + "\u00d7 " + l.item.method_7964().getString();
    }

    private static String cancel(class_3222 p, int id) {
        Listing l = find(id);
        // The same message covers both a missing listing and someone else's listing.
        if (l == null || !l.seller.equals(p.method_5667())) return "Bu ilan senin de\u011fil ya da art\u0131k yok.";
        LISTINGS.remove(l);
        give(p, l.item.method_7972());
        dirty = true;
        return "\u0130lan geri al\u0131nd\u0131.";
    }

    private static String collect(class_3222 p) {
        // Inserting into the inventory shrinks each stack by what fit; fully placed stacks become
        // empty and are removed, partial remainders stay for later.
        List<class_1799> box = MAIL.get(p.method_5667());
        if (box == null || box.isEmpty()) return "Posta kutun bo\u015f.";
        int got = 0;
        for (Iterator<class_1799> it = box.iterator(); it.hasNext();) {
            class_1799 s = it.next();
            p.method_31548().method_7394(s);
            if (s.method_7960()) { it.remove(); got++; }
        }
        // Empty mailboxes are dropped so MAIL only holds players with pending deliveries.
        if (box.isEmpty()) MAIL.remove(p.method_5667());
        dirty = true;
        p.method_17356(class_3417.field_15197, class_3419.field_15248, 0.7f, 1.0f);
        return box.isEmpty() ? "\u2714 Teslimatlar\u0131n al\u0131nd\u0131." :
            "Envanterin doldu \u2014 " + box.size() + " teslimat kutuda kald\u0131.";
    }

    /**
     * Linear search; ids are unique, so the first match is the only one.
     */
    private static Listing find(int id) {
        for (Listing l : LISTINGS) if (l.id == id) return l;
        return null;
    }

    /** Puts purchases straight into the inventory; the overflow lands in the mailbox. */
    private static void give(class_3222 p, class_1799 stack) {
        // The insert shrinks the stack in place; whatever remains is the overflow sent to the
        // mailbox.
        p.method_31548().method_7394(stack);
        if (!stack.method_7960()) {
            mail(p.method_5667(), stack);
            p.method_7353(class_2561.method_43470(
                "Envanterin dolu, kalan e\u015fya posta kutuna gitti (N \u2192 Posta).")
                .method_27692(class_124.field_1054), false);
        }
    }

    private static void mail(UUID u, class_1799 stack) {
        // Creates the mailbox on first use and appends, so repeated deliveries keep their arrival
        // order.
        MAIL.computeIfAbsent(u, k -> new ArrayList<>()).add(stack);
        dirty = true;
    }

    private static void pay(Listing l, class_1792 item, int count, String buyer) {
        // Same stack splitting as deliver; the buyer name is only used in the seller's
        // notification.
        int max = item.method_7882();
        for (int left = count; left > 0;) {
            int n = Math.min(left, max);
            mail(l.seller, new class_1799(item, n));
            left -= n;
        }
        // An offline seller gets no chat message; the join handler reports the mailbox count
        // later.
        class_3222 seller = server == null ? null : server.method_3760().method_14602(l.seller);
        if (seller != null) {
            seller.method_7353(class_2561.method_43470("\u2709 " + buyer + " ilan\u0131n\u0131 ald\u0131: "
                + l.item.method_7947() + "\u00d7 " + l.item.method_7964().getString() + " \u2192 "
                + count + "\u00d7 " + item.method_7848().getString() + " posta kutunda (N \u2192 Posta).")
                .method_27692(class_124.field_1060), false);
            seller.method_17356(class_3417.field_14627, class_3419.field_15248, 0.8f, 1.2f);
            send(seller, false, "");
        }
    }

    /** Once per minute: expire listings + hard-to-sell items move to the state. */
    private static void minute(MinecraftServer server) {
        // Wall-clock time, so listing ages keep advancing while the server is stopped.
        long now = System.currentTimeMillis();
        long day = now / (24L * HOUR);
        // The daily counter resets when the UTC day index changes, not 24 hours after a seller's
        // first state sale.
        if (day != stateDay) { stateDay = day; STATE_TODAY.clear(); }

        for (Iterator<Listing> it = LISTINGS.iterator(); it.hasNext();) {
            Listing l = it.next();
            long age = now - l.created;
            // Expiry is checked before any state purchase, so a listing at or past seven days is
            // only returned, never bought by the state.
            if (age >= EXPIRE) {                                    // unsold → back to the seller's mailbox
                it.remove();
                mail(l.seller, l.item);
                // The item goes to the mailbox even when the seller is offline; only the notice
                // depends on being online.
                class_3222 seller = server.method_3760().method_14602(l.seller);
                if (seller != null) seller.method_7353(class_2561.method_43470(
                    "\u0130lan\u0131n 7 g\u00fcnde sat\u0131lmad\u0131, e\u015fya posta kutuna d\u00f6nd\u00fc (N \u2192 Posta).")
                    .method_27692(class_124.field_1054), false);
                continue;
            }
            // Hard to sell → sometimes the state buys at the listed price.
            float r = Valuation.ratio(l.item, l.priceItem, l.priceCount);
            // For example, a ratio of 1.2 or a negative ratio leaves the listing to ordinary
            // buyers until it expires.
            if (r < 0 || r > Valuation.STATE_MAX_RATIO) continue; // ratio outside 0..1: not eligible
            // A ratio of 0.5 needs 2 hours of age, while 0.9 needs 6.
            long needAge = r <= 0.7f ? STATE_AGE_CHEAP : STATE_AGE;
            if (age < needAge) continue;
            // Once a seller reaches STATE_DAILY purchases, their remaining listings wait for the
            // next day index.
            if (STATE_TODAY.getOrDefault(l.seller, 0) >= STATE_DAILY) continue;
            // The roll comes last, so ineligible listings never consume random numbers.
            if (RNG.nextDouble() >= STATE_CHANCE) continue;

            // Removed through the iterator so the loop can keep going; payment then mails the
            // listed price just as a player purchase would.
            it.remove();
            STATE_TODAY.merge(l.seller, 1, Integer::sum);
            pay(l, l.priceItem, l.priceCount, "Devlet");
            Daltevel.LOG.info("[Pazar] Devlet ald\u0131 #{} ({})", l.id, l.sellerName);
            dirty = true;
        }
    }

    public static void send(class_3222 p, boolean open, String message) {
        // Ages are sent as whole minutes; 90 minutes and 40 seconds becomes 90.
        long now = System.currentTimeMillis();
        List<DaltevelNet.MarketEntry> list = new ArrayList<>();
        // Every listing is sent, with a flag marking the receiver's own ones, so the client can
        // tell its listings apart from others.
        for (int i = LISTINGS.size() - 1; i >= 0; i--) {    // newest first
            Listing l = LISTINGS.get(i);
            list.add(new DaltevelNet.MarketEntry(l.id, l.item,
                class_7923.field_41178.method_10221(l.priceItem).toString(), l.priceCount,
                l.sellerName, l.seller.equals(p.method_5667()), (int) ((now - l.created) / 60000)));
        }
        // The mailbox list is copied into a new list before going into the packet.
        List<class_1799> box = new ArrayList<>(MAIL.getOrDefault(p.method_5667(), List.of()));
        ServerPlayNetworking.send(p, new DaltevelNet.MarketData(open, list, box, message == null ? "" : message));
    }

    // ── persistence ────────────────────────────────────────────────────────

    private static Path file() {
        // The file sits in a server-provided directory; this requires server to be set.
        return server.method_27050(class_5218.field_24188).resolve("daltevel_market.dat");
    }

    private static void load() {
        // State is reset first, so a missing or unreadable file yields an empty market rather than
        // leftovers from an earlier run.
        LISTINGS.clear(); MAIL.clear(); nextId = 1;
        try {
            Path path = file();
            // A first start with no file simply leaves the market empty.
            if (!Files.exists(path)) return;
            class_2487 root = class_2507.method_30613(path, class_2505.method_53898());
            class_5455.class_6890 reg = server.method_30611();
            // The stored counter is only a starting point; the loop below raises it past every
            // listing id read.
            nextId = root.method_10550("next");
            for (class_2520 t : root.method_10554("listings", 10)) {
                class_2487 c = (class_2487) t;
                Listing l = new Listing();
                l.id = c.method_10550("id");
                l.seller = c.method_25926("seller");
                l.sellerName = c.method_10558("name");
                l.item = class_1799.method_57359(reg, c.method_10562("item"));
                l.priceItem = class_7923.field_41178.method_10223(class_2960.method_60654(c.method_10558("price")));
                l.priceCount = c.method_10550("count");
                l.created = c.method_10537("created");
                if (!l.item.method_7960()) LISTINGS.add(l);
                // Runs even for dropped listings, so their ids are still never reused.
                nextId = Math.max(nextId, l.id + 1);
            }
            class_2487 mail = root.method_10562("mail");
            // Keys are player UUID strings, written by save from MAIL's keys.
            for (String key : mail.method_10541()) {
                List<class_1799> box = new ArrayList<>();
                for (class_2520 t : mail.method_10554(key, 10)) {
                    class_1799 s = class_1799.method_57359(reg, (class_2487) t);
                    if (!s.method_7960()) box.add(s);
                }
                // Mailboxes left empty after dropping empty stacks are not restored.
                if (!box.isEmpty()) MAIL.put(UUID.fromString(key), box);
            }
        } catch (Exception e) {
            Daltevel.LOG.error("Pazar y\u00fcklenemedi", e);
            // The unreadable file is copied aside before a later save replaces it.
            Daltevel.keepUnreadable(file());
        }
    }

    private static void save() {
        // Skips the write when no server is attached, such as after stopping has begun.
        if (server == null) return;
        try {
            class_5455.class_6890 reg = server.method_30611();
            class_2487 root = new class_2487();
            root.method_10569("next", nextId);
            class_2499 list = new class_2499();
            for (Listing l : LISTINGS) {
                class_2487 c = new class_2487();
                c.method_10569("id", l.id);
                c.method_25927("seller", l.seller);
                c.method_10582("name", l.sellerName);
                c.method_10566("item", l.item.method_57358(reg));
                c.method_10582("price", class_7923.field_41178.method_10221(l.priceItem).toString());
                c.method_10569("count", l.priceCount);
                c.method_10544("created", l.created);
                list.add(c);
            }
            root.method_10566("listings", list);
            class_2487 mail = new class_2487();
            for (var e : MAIL.entrySet()) {
                class_2499 box = new class_2499();
                for (class_1799 s : e.getValue()) if (!s.method_7960()) box.add(s.method_57358(reg));
                // Empty stacks and empty mailboxes are left out, matching what load skips.
                if (!box.isEmpty()) mail.method_10566(e.getKey().toString(), box);
            }
            root.method_10566("mail", mail);
            Path path = file();
            // Writing to a temporary file and then replacing the real one means a failed write
            // leaves the previous save intact.
            Path tmp = path.resolveSibling("daltevel_market.dat.tmp");
            class_2507.method_30614(root, tmp);
            // dirty is cleared only after the move succeeds.
            Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            dirty = false;
        } catch (Exception e) {
            Daltevel.LOG.error("Pazar kaydedilemedi", e);
        }
    }
}
