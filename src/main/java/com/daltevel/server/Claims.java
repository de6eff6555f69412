/*
 * Keeps land claims and block locks for the server. Claims are inclusive x/z rectangles tied to a
 * dimension string, locks are stored under "dimension|x|y|z" keys, and both sit in one Data object
 * that Gson reads from daltevel_claims.json on server start and rewrites after each change. The
 * Fabric callbacks registered in init() ask at(), lockAt() and canOpen() whether a player may
 * break, use, attack or damage something. Client ClaimAction packets go through action(), which
 * creates, deletes, resizes, shares, renames, sells and buys claims. The end-of-tick handler
 * stamps activity, expires idle claims, warns members about intruders and pushes claim and lock
 * snapshots, resending only when a hash changes.
 */
package com.daltevel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.market.Valuation;
import com.daltevel.net.DaltevelNet;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1429;
import net.minecraft.class_1496;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1778;
import net.minecraft.class_1786;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2199;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2260;
import net.minecraft.class_2269;
import net.minecraft.class_2281;
import net.minecraft.class_2304;
import net.minecraft.class_2315;
import net.minecraft.class_2323;
import net.minecraft.class_2331;
import net.minecraft.class_2336;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_2350;
import net.minecraft.class_2363;
import net.minecraft.class_2377;
import net.minecraft.class_238;
import net.minecraft.class_2387;
import net.minecraft.class_239;
import net.minecraft.class_2401;
import net.minecraft.class_2406;
import net.minecraft.class_243;
import net.minecraft.class_2480;
import net.minecraft.class_2533;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2624;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3708;
import net.minecraft.class_3709;
import net.minecraft.class_3711;
import net.minecraft.class_3713;
import net.minecraft.class_3715;
import net.minecraft.class_3717;
import net.minecraft.class_3718;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3988;
import net.minecraft.class_5218;
import net.minecraft.class_7714;
import net.minecraft.class_7923;
import net.minecraft.class_8168;
import net.minecraft.class_8836;
import net.minecraft.class_8886;

/**
 * Everything here is static, so one server's claim data is held at a time, and every method reads
 * the shared DATA, SENT, LOCK_SENT, INSIDE and WARNED fields.
 */
public final class Claims {

    private Claims() {
    }

    /**
     * Must run once before the server starts. Every callback below reads DATA, which the
     * SERVER_STARTED handler replaces with the loaded file.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            // When s.method_3816() is false, PATH stays null. save() then returns at once, so
            // claims made on such a server live only in memory.
            if (!s.method_3816()) return;
            PATH = s.method_27050(class_5218.field_24188).resolve("daltevel_claims.json");
            DATA = new Data();
            // If the file is missing or fails to parse, DATA stays a fresh empty Data. An
            // unreadable file is logged and copied aside, since the next save() writes that
            // in-memory state over it.
            if (Files.exists(PATH)) {
                try (Reader r = Files.newBufferedReader(PATH, StandardCharsets.UTF_8)) {
                    Data d = GSON.fromJson(r, Data.class);
                    if (d != null) DATA = d;
                } catch (Exception e) {
                    Daltevel.LOG.error("daltevel_claims.json okunamadı", e);
                    Daltevel.keepUnreadable(PATH);
                }
            }
            // The JSON may hold null for any of these collections. Replacing them here means no
            // other method has to null-check DATA.claims, DATA.locks, DATA.debts or
            // DATA.rentCarry.
            if (DATA.claims == null) DATA.claims = new ArrayList<>();
            if (DATA.locks == null) DATA.locks = new HashMap<>();
            if (DATA.debts == null) DATA.debts = new ArrayList<>();
            if (DATA.rentCarry == null) DATA.rentCarry = new HashMap<>();
            long now = System.currentTimeMillis();
            // A lastSeen of 0 is always older than expire()'s limit, so unstamped claims would be
            // deleted at once. Stamping them with the load time gives them a full expiry window
            // first.
            for (Claim c : DATA.claims) {
                if (c.lastSeen == 0L) c.lastSeen = now;
            }
            // Runs once at load, so claims idle past claimExpireDays are gone before anyone can
            // interact with them.
            expire();
        });
        // Joining stamps lastSeen on all of the player's claims and saves if any changed.
        ServerPlayConnectionEvents.JOIN.register((h, sender, srv) -> seen(h.field_14140, true));
        // Dropping the per-player caches makes a reconnecting player get a full ClaimSync and
        // LockSync again. It also keeps intrusion() from comparing against a position from the
        // previous session.
        ServerPlayConnectionEvents.DISCONNECT.register((h, srv) -> {
            SENT.remove(h.field_14140.method_5667());
            LOCK_SENT.remove(h.field_14140.method_5667());
            INSIDE.remove(h.field_14140.method_5667());
            seen(h.field_14140, true);
        });
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> AdminCommands.register(d));
        ServerTickEvents.END_SERVER_TICK.register(Claims::tick);

        // Packets are not filtered here; action() itself checks ServerGuard.active() and
        // ServerGuard.authed().
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.ClaimAction.ID,
                (packet, ctx) -> action(ctx.player(), packet));

        // BEFORE returns true to let the break go ahead. Client worlds (field_9236) always pass,
        // and canBreak with breaking=true also deletes the lock of the block that is about to go.
        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, st, be) -> w.field_9236 || canBreak(p, pos, true));
        // Same test as breaking but with breaking=false, so hitting a locked or claimed block
        // never removes its lock. Allowed yields field_5811, refused yields field_5814.
        AttackBlockCallback.EVENT.register((p, w, hand, pos, dir) ->
                w.field_9236 || canBreak(p, pos, false) ? class_1269.field_5811 : class_1269.field_5814);
        // The hit result supplies the target position and the face that useBlock uses for its
        // placement check.
        UseBlockCallback.EVENT.register((p, w, hand, hit) ->
                w.field_9236 ? class_1269.field_5811 : useBlock((class_3222) p, hand, hit.method_17777(), hit.method_17780()));
        // Only items of class_1755, class_1786 or class_1778 are restricted. Every other item
        // passes with field_8037 untouched.
        UseItemCallback.EVENT.register((p, w, hand) -> {
            class_1799 s = p.method_5998(hand);
            if (w.field_9236 || !(s.method_7909() instanceof class_1755
                    || s.method_7909() instanceof class_1786 || s.method_7909() instanceof class_1778)) {
                return class_1271.method_22430(class_1799.field_8037);
            }
            // The claim is looked up at the player's own position, not at where the item is aimed.
            // Standing outside a claim lets these items through.
            Claim c = at(p.method_37908(), p.method_24515());
            if (c != null && !c.member(p)) {
                deny(p, c);
                return class_1271.method_22431(s);
            }
            return class_1271.method_22430(class_1799.field_8037);
        });
        // Because && binds tighter than ||, client worlds always pass. On the server the attacker
        // needs both claim permission for the entity and lineOfSight to it.
        AttackEntityCallback.EVENT.register((p, w, hand, e, hit) ->
                w.field_9236 || canTouchEntity(p, e) && lineOfSight(p, e) ? class_1269.field_5811 : class_1269.field_5814);
        UseEntityCallback.EVENT.register((p, w, hand, e, hit) -> {
            // Only class_1530 and class_1531 entities are guarded on use. Interaction with any
            // other entity is left to later handlers.
            if (w.field_9236 || !(e instanceof class_1530 || e instanceof class_1531)) {
                return class_1269.field_5811;
            }
            return canTouchEntity(p, e) ? class_1269.field_5811 : class_1269.field_5814;
        });
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((e, src, amt) -> {
            // Damage is never blocked while ServerGuard is inactive, nor for class_1569 or
            // class_1657 victims. Non-player damage sources also always pass.
            if (!ServerGuard.active() || e instanceof class_1569 || e instanceof class_1657) {
                return true;
            }
            if (src.method_5529() instanceof class_1657 p) {
                // The claim under the victim decides, so a member standing outside can still hit
                // an entity inside their own claim. A non-member can't hit it even from outside.
                Claim c = at(e.method_37908(), e.method_24515());
                return c == null || c.member(p);
            }
            return true;
        });
    }

    /**
     * Persisted claim record. Bounds are inclusive on both ends, ignore y, and always keep minX <=
     * maxX and minZ <= maxZ because every writer in action() orders them.
     */
    public static final class Claim {
        public int id;
        /**
         * Holds the string from method_5845, the same id member(), used() and the rentCarry and
         * Debt maps compare against.
         */
        public String owner;
        public String ownerName;
        public String name;
        public String dim;
        public int minX, minZ, maxX, maxZ;
        /**
         * Maps a trusted player's id to the display name captured when they were added. The
         * LinkedHashMap order is the order the owner sees in ClaimSync.
         */
        public Map<String, String> trusted = new LinkedHashMap<>();
        /**
         * Epoch milliseconds of the owner's last recorded activity, compared by expire() against
         * claimExpireDays.
         */
        public long lastSeen;
        /**
         * Epoch milliseconds. remember() treats 0 or less as no rent to carry over; Rent sets and
         * reads the value.
         */
        public long rentDue;
        public String rentItem;
        public int rentBase;
        public int periods;
        /**
         * A claim counts as listed only while salePrice > 0 and saleItem is non-null. Case 7 sets
         * both together and case 8 clears both together.
         */
        public String saleItem;
        public int salePrice;
        /**
         * Not written to JSON. Only claims supplied by Villages carry true, which changes deny()
         * messages, canOpen(), useBlock() rules and the ClaimSync labels.
         */
        public transient boolean village;

        /**
         * Counts blocks inclusively: minX 0, maxX 9, minZ 0, maxZ 4 gives 10 × 5 = 50.
         */
        int area() {
            return (maxX - minX + 1) * (maxZ - minZ + 1);
        }

        /**
         * Counts the empty blocks between two rectangles along the axis where they are farthest
         * apart. With this maxX 10 and o.minX 15, dx = 15 - 10 - 1 = 4 (columns 11 to 14).
         * Touching or overlapping rectangles give 0, and a diagonal offset uses the larger of dx
         * and dz.
         */
        int gap(Claim o) {
            int dx = Math.max(0, Math.max(o.minX - maxX, minX - o.maxX) - 1);
            int dz = Math.max(0, Math.max(o.minZ - maxZ, minZ - o.maxZ) - 1);
            return Math.max(dx, dz);
        }

        /**
         * Inclusive on every edge; y is ignored, so a claim covers every height of its columns.
         */
        boolean contains(String d, int x, int z) {
            return dim.equals(d) && x >= minX && x <= maxX && z >= minZ && z <= maxZ;
        }

        /**
         * Inclusive test, so two rectangles that share even one edge column overlap.
         */
        boolean overlaps(Claim o) {
            return dim.equals(o.dim) && minX <= o.maxX && maxX >= o.minX
                    && minZ <= o.maxZ && maxZ >= o.minZ;
        }

        /**
         * The owner or anyone with a trusted entry is a member. For village claims owner and
         * trusted are whatever Villages filled in.
         */
        public boolean member(class_1657 p) {
            String u = p.method_5845();
            return owner.equals(u) || trusted.containsKey(u);
        }
    }

    /**
     * Stored under one key per block of parts(), so both halves of a door or a double chest point
     * at the same owner.
     */
    public static final class Lock {
        public String owner;
        public String ownerName;
    }

    /**
     * The whole persisted state; Gson writes these fields as the top-level JSON object.
     */
    private static final class Data {
        /**
         * Only ever incremented, so ids are never reused after a deletion, and byId() can trust
         * them.
         */
        int nextId = 1;
        List<Claim> claims = new ArrayList<>();
        Map<String, Lock> locks = new HashMap<>();
        List<Debt> debts = new ArrayList<>();
        /**
         * Keyed by owner id; holds rent state saved by remember() and consumed by applyCarry().
         */
        Map<String, RentCarry> rentCarry = new HashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Data DATA = new Data();
    /**
     * Null until a SERVER_STARTED run where method_3816() was true; save() is a no-op while null.
     */
    private static Path PATH;
    /**
     * Per-player hash of the last ClaimSync sent. Clearing it makes the next 20-tick pass resend
     * to everyone.
     */
    private static final Map<UUID, Integer> SENT = new HashMap<>();
    /**
     * Same idea for LockSync and LockDeny, filled by sendLocks().
     */
    private static final Map<UUID, Integer> LOCK_SENT = new HashMap<>();

    /**
     * Returns the live list. Callers changing it must call saveData() themselves for the change to
     * reach disk.
     */
    static List<Debt> debts() {
        return DATA.debts;
    }

    /**
     * Post-increment: returns the current id and advances the counter, the same sequence action()
     * uses for new claims.
     */
    static int nextId() {
        return DATA.nextId++;
    }

    static void saveData() {
        save();
    }

    private static boolean active() {
        return ServerGuard.active();
    }

    /**
     * Rewrites the whole file on every call. Write errors are logged and swallowed, so callers
     * never see a failure.
     */
    private static void save() {
        if (PATH == null) return;
        try (Writer w = Files.newBufferedWriter(PATH, StandardCharsets.UTF_8)) {
            GSON.toJson(DATA, w);
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel_claims.json kaydedilemedi", e);
        }
    }

    /**
     * The stat value is read as ticks and scaled by claimBlocksPerHour. With claimStartBlocks 400,
     * claimBlocksPerHour 100 and 108000 ticks: 108000 / 72000 = 1.5, 1.5 × 100 = 150, giving 550
     * before the claimMaxBlocks cap. The long sum keeps large configs from overflowing before the
     * cap.
     */
    public static int allowance(class_3222 p) {
        CommonConfig c = CommonConfig.get();
        int ticks = p.method_14248().method_15024(class_3468.field_15419, class_3468.field_15417);
        long total = (long) c.claimStartBlocks + (long) ((ticks / 72000.0D) * c.claimBlocksPerHour);
        return (int) Math.min(c.claimMaxBlocks, total);
    }

    /**
     * Sums only claims in DATA.claims, so village claims never use up a player's allowance.
     */
    public static int used(String uuid) {
        int u = 0;
        for (Claim c : DATA.claims) {
            if (c.owner.equals(uuid)) u += c.area();
        }
        return u;
    }

    /**
     * With save=false, as tick() calls it every 1200 ticks, only memory is updated. The timestamps
     * reach disk at the next save from any other path. Players who own no claims cause no write.
     */
    private static void seen(class_3222 p, boolean save) {
        if (!active()) return;
        String u = p.method_5845();
        boolean any = false;
        long now = System.currentTimeMillis();
        for (Claim c : DATA.claims) {
            if (c.owner.equals(u)) {
                c.lastSeen = now;
                any = true;
            }
        }
        if (any && save) save();
    }

    /**
     * A value of 0 or less disables expiry. With days 30, limit = now - 30 × 86400000 ms. Claims
     * are first collected into old because removeClaim() removes from DATA.claims, which can't
     * change while it is being iterated.
     */
    private static void expire() {
        int days = CommonConfig.get().claimExpireDays;
        if (days <= 0) return;
        long limit = System.currentTimeMillis() - days * 86400000L;
        List<Claim> old = new ArrayList<>();
        for (Claim c : DATA.claims) {
            if (c.lastSeen < limit) old.add(c);
        }
        for (Claim c : old) {
            Daltevel.LOG.info("{} oyuncusunun \"{}\" alanı {} gündür girilmediği için kaldırıldı.",
                    c.ownerName, c.name, days);
            removeClaim(c);
        }
    }

    /**
     * Called before an owner deletes a claim, so a later new claim keeps the rent schedule. Across
     * several deleted claims it keeps the earliest due time with that claim's item and the largest
     * period count. A stale entry is simply replaced.
     */
    private static void remember(Claim c) {
        if (!Rent.enabled() || c.rentDue <= 0) return;
        RentCarry r = DATA.rentCarry.get(c.owner);
        if (r == null || stale(r)) {
            r = new RentCarry();
            r.due = c.rentDue;
            r.periods = c.periods;
            r.item = c.rentItem;
            DATA.rentCarry.put(c.owner, r);
        } else {
            if (c.rentDue < r.due) {
                r.due = c.rentDue;
                r.item = c.rentItem;
            }
            r.periods = Math.max(r.periods, c.periods);
        }
    }

    /**
     * An entry goes stale once claimRentDays (at least 1) days have passed beyond its due time.
     * With claimRentDays 7 and due T, it is stale from T + 7 days.
     */
    private static boolean stale(RentCarry r) {
        return System.currentTimeMillis() > r.due + Math.max(1, CommonConfig.get().claimRentDays) * 86400000L;
    }

    /**
     * The entry is removed even when it is stale or Rent is off, so a carry can be used at most
     * once. It must run after Rent.newPeriod() so the carried item, periods and due time override
     * the fresh ones. The due time is never moved into the past.
     */
    private static void applyCarry(Claim c) {
        RentCarry r = DATA.rentCarry.remove(c.owner);
        if (r == null || !Rent.enabled() || stale(r)) return;
        if (r.item != null) c.rentItem = r.item;
        c.periods = Math.max(c.periods, r.periods);
        Rent.rescale(c);
        c.rentDue = Math.max(r.due, System.currentTimeMillis());
    }

    /**
     * Locks are dropped at any height whose x and z lie inside the claim in its dimension; key
     * parts 0, 1 and 3 are dimension, x and z. SENT is cleared so every client drops the claim at
     * the next sync. Callers must not call this while iterating DATA.claims.
     */
    static void removeClaim(Claim c) {
        DATA.claims.remove(c);
        DATA.locks.entrySet().removeIf(e -> {
            String[] k = e.getKey().split("\\|");
            return c.contains(k[0], Integer.parseInt(k[1]), Integer.parseInt(k[3]));
        });
        save();
        SENT.clear();
    }

    /**
     * Live list, not a copy; changes made through it affect the stored data directly.
     */
    static List<Claim> all() {
        return DATA.claims;
    }

    /**
     * The owner's claims are copied first because removeClaim() changes DATA.claims. Each removal
     * saves the file again, so n claims cause n writes.
     */
    static int removeAllOf(String uuid) {
        List<Claim> mine = new ArrayList<>();
        for (Claim c : DATA.claims) if (c.owner.equals(uuid)) mine.add(c);
        for (Claim c : mine) removeClaim(c);
        return mine.size();
    }

    /**
     * Yields the string form of the world's registry key. It is stored in Claim.dim and matched
     * literally, for example against "minecraft:overworld" in the spawn checks.
     */
    private static String dim(class_1937 w) {
        return w.method_27983().method_29177().toString();
    }

    /**
     * Returns null when ServerGuard is inactive or the world has field_9236 set. Player claims are
     * searched before village claims, and since action() refuses overlapping player claims, at
     * most one of them can match.
     */
    public static Claim at(class_1937 w, class_2338 pos) {
        if (!active() || w.field_9236) return null;
        String d = dim(w);
        for (Claim c : DATA.claims) {
            if (c.contains(d, pos.method_10263(), pos.method_10260())) return c;
        }
        return Villages.at(d, pos.method_10263(), pos.method_10260());
    }

    /**
     * Unlike at(), this ignores village claims and skips the active and field_9236 checks, so it
     * reports player claims only.
     */
    static boolean privateAt(class_1937 w, class_2338 pos) {
        String d = dim(w);
        for (Claim c : DATA.claims) {
            if (c.contains(d, pos.method_10263(), pos.method_10260())) return true;
        }
        return false;
    }

    public static boolean bypass;

    /**
     * Forces a fresh ClaimSync to every player at the next 20-tick pass.
     */
    static void resync() {
        SENT.clear();
    }

    public static boolean claimed(class_1937 w, class_2338 pos) {
        return at(w, pos) != null;
    }

    /**
     * The claim check comes first, so a non-member gets the claim message, not the lock one. Locks
     * are checked even outside any claim. Only a permitted break (breaking=true) removes the locks
     * of all parts, so no key is left behind for a block that is gone.
     */
    private static boolean canBreak(class_1657 p, class_2338 pos, boolean breaking) {
        if (!active()) return true;
        Claim c = at(p.method_37908(), pos);
        if (c != null && !c.member(p)) {
            deny(p, c);
            return false;
        }
        Lock l = lockAt(p.method_37908(), pos);
        if (l != null && !canOpen(p, c, l)) {
            p.method_7353(class_2561.method_43470("Bu blok " + l.ownerName + " tarafından kilitli.")
                    .method_27692(class_124.field_1061), true);
            return false;
        }
        if (l != null && breaking) unlockAll(p.method_37908(), pos);
        return true;
    }

    private static boolean canTouchEntity(class_1657 p, class_1297 e) {
        // Only the listed entity classes are protected; any entity that matches none of them, like
        // class_1569 and class_1657, can always be touched.
        if (!active() || e instanceof class_1569 || e instanceof class_1657) return true;
        if (!(e instanceof class_1530 || e instanceof class_1531)
                && !(e instanceof class_8836) && !(e instanceof class_1429)
                && !(e instanceof class_3988) && !(e instanceof class_1321)
                && !(e instanceof class_1496)) {
            return true;
        }
        // The claim at the entity's position decides, not the player's own.
        Claim c = at(e.method_37908(), e.method_24515());
        if (c != null && !c.member(p)) {
            deny(p, c);
            return false;
        }
        return true;
    }

    /**
     * Village claims show the village name, player claims the owner's name. Both go through
     * method_7353 with true, so nothing is sent as a Notice packet here.
     */
    private static void deny(class_1657 p, Claim c) {
        if (c.village) {
            p.method_7353(class_2561.method_43470("🏘 Burası " + c.name + " köyü — sadece köy sakinleri dokunabilir.")
                    .method_27692(class_124.field_1061), true);
        } else {
            p.method_7353(class_2561.method_43470("⚑ Burası " + c.ownerName + " adlı oyuncunun alanı.")
                    .method_27692(class_124.field_1061), true);
        }
    }

    /**
     * A block qualifies by its block class, or by having a class_2624 block entity whatever its
     * block class. This list decides what can be locked and what sendLocks() keeps.
     */
    private static boolean lockable(class_2680 s, class_2586 be) {
        class_2248 b = s.method_26204();
        return b instanceof class_2323 || b instanceof class_2533
                || b instanceof class_2349 || be instanceof class_2624
                || b instanceof class_2363 || b instanceof class_2260
                || b instanceof class_2377 || b instanceof class_3708
                || b instanceof class_2480 || b instanceof class_2315
                || b instanceof class_2281 || b instanceof class_2387
                || b instanceof class_3715 || b instanceof class_7714
                || b instanceof class_8168 || b instanceof class_8886;
    }

    /**
     * The lock owner may always open. The owner of a non-village claim holding the block may also
     * open it, which a village claim never allows; c may be null when the block is unclaimed.
     */
    private static boolean canOpen(class_1657 p, Claim c, Lock l) {
        String u = p.method_5845();
        return l.owner.equals(u) || (c != null && !c.village && c.owner.equals(u));
    }

    // The hit counts if any of the centre, top, bottom or two opposite corner points is visible.
    private static boolean lineOfSight(class_1657 p, class_1297 e) {
        // Entities that aren't class_1309 skip the test. The side points are pulled 0.05 in from
        // opposite corners, and the top and bottom points 0.1 and 0.15 in, so the target lies just
        // inside the box rather than on its face.
        if (!(e instanceof class_1309)) return true;
        class_243 eye = p.method_33571();
        class_238 b = e.method_5829();
        class_243 c = b.method_1005();
        class_243[] pts = {
                c,
                new class_243(c.field_1352, b.field_1325 - 0.1, c.field_1350),
                new class_243(c.field_1352, b.field_1322 + 0.15, c.field_1350),
                new class_243(b.field_1323 + 0.05, c.field_1351, b.field_1321 + 0.05),
                new class_243(b.field_1320 - 0.05, c.field_1351, b.field_1324 - 0.05),
        };
        for (class_243 t : pts) {
            // Each ray runs from the player's method_33571 point to a target, ignoring the player.
            // The first ray whose result type equals class_240.field_1333 ends the search with
            // true.
            class_3965 r = p.method_37908().method_17742(new class_3959(
                    eye, t, class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, p));
            if (r.method_17783() == class_239.class_240.field_1333) return true;
        }
        return false;
    }

    /**
     * The narrower set used for village claims at the non-member check in useBlock(). In villages,
     * non-members may use only these blocks, not every interactive one.
     */
    private static boolean passable(class_2680 s) {
        class_2248 b = s.method_26204();
        return b instanceof class_2323 || b instanceof class_2349 || b instanceof class_2533
                || b instanceof class_2269 || b instanceof class_2401
                || b instanceof class_3709 || b instanceof class_2304;
    }

    /**
     * Lockable blocks plus further block classes. In a non-village claim a non-member may use
     * these while method_5715() is false.
     */
    private static boolean interactive(class_2680 s, class_2586 be) {
        class_2248 b = s.method_26204();
        return lockable(s, be) || b instanceof class_2269 || b instanceof class_2401
                || b instanceof class_3709 || b instanceof class_2304
                || b instanceof class_2331 || b instanceof class_2199
                || b instanceof class_2244 || b instanceof class_2336
                || b instanceof class_3711 || b instanceof class_3713
                || b instanceof class_2406 || b instanceof class_3718
                || b instanceof class_3717;
    }

    // Both halves of a door or a double chest share one lock.
    private static List<class_2338> parts(class_1937 w, class_2338 pos) {
        // The input position is always the first entry. A class_2323 adds the block above or below
        // depending on its field_10946 state, and a class_2281 whose field_10770 isn't field_12569
        // adds the neighbour in the direction from method_9758. The list never holds more than two
        // positions.
        class_2680 s = w.method_8320(pos);
        List<class_2338> out = new ArrayList<>(2);
        out.add(pos.method_10062());
        if (s.method_26204() instanceof class_2323) {
            out.add(s.method_11654(class_2323.field_10946) == class_2756.field_12607
                    ? pos.method_10084() : pos.method_10074());
        } else if (s.method_26204() instanceof class_2281 && s.method_11654(class_2281.field_10770) != class_2745.field_12569) {
            class_2338 other = pos.method_10093(class_2281.method_9758(s));
            out.add(other);
        }
        return out;
    }

    // Lock key format: dimension|x|y|z
    private static String key(class_1937 w, class_2338 p) {
        // The order dimension, x, y, z is relied on wherever keys are split: removeClaim(),
        // resize, purchase and sendLocks() read index 1 as x and 3 as z.
        return dim(w) + "|" + p.method_10263() + "|" + p.method_10264() + "|" + p.method_10260();
    }

    /**
     * Locking either half of a door or a double chest therefore protects both, even if only one
     * key matches.
     */
    public static Lock lockAt(class_1937 w, class_2338 pos) {
        for (class_2338 p : parts(w, pos)) {
            Lock l = DATA.locks.get(key(w, p));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Removes every part's key; the file is written only when at least one lock actually existed.
     */
    private static void unlockAll(class_1937 w, class_2338 pos) {
        boolean any = false;
        for (class_2338 p : parts(w, pos)) any |= DATA.locks.remove(key(w, p)) != null;
        if (any) save();
    }

    /**
     * The order of steps matters: lock toggling, then the lock check, then the claim membership
     * check, then the placement check for blocks outside claims. Each step returns as soon as it
     * decides.
     */
    private static class_1269 useBlock(class_3222 p, class_1268 hand, class_2338 pos, class_2350 side) {
        if (!active()) return class_1269.field_5811;
        class_1937 w = p.method_37908();
        class_2680 s = w.method_8320(pos);
        class_2586 be = w.method_8321(pos);
        Claim c = at(w, pos);

        // The toggle fires only with method_5715() true, hand field_5808, an empty method_6047()
        // stack and a lockable target. Its result is always field_5812, so the block itself is not
        // used that click.
        if (p.method_5715() && hand == class_1268.field_5808 && p.method_6047().method_7960()
                && lockable(s, be)) {
            // Non-members of the claim can neither lock nor unlock inside it.
            if (c != null && !c.member(p)) {
                deny(p, c);
                return class_1269.field_5814;
            }
            Lock l = lockAt(w, pos);
            String u = p.method_5845();
            if (l == null) {
                // One Lock instance is put under the key of every part, so both halves name the
                // same owner.
                Lock n = new Lock();
                n.owner = u;
                n.ownerName = p.method_7334().getName();
                for (class_2338 part : parts(w, pos)) DATA.locks.put(key(w, part), n);
                save();
                p.method_7353(class_2561.method_43470("⚿ Kilitlendi — artık sadece sen açabilirsin.")
                        .method_27692(class_124.field_1065), true);
            } else if (canOpen(p, c, l)) {
                unlockAll(w, pos);
                p.method_7353(class_2561.method_43470("⚿ Kilit açıldı.").method_27692(class_124.field_1060), true);
            } else if (p.method_5687(3) && p.method_6047().method_7960() && p.method_7337()) {
                unlockAll(w, pos);
                p.method_7353(class_2561.method_43470("⚿ Yönetici olarak " + l.ownerName + " kilidi kaldırıldı.")
                        .method_27692(class_124.field_1054), true);
            } else {
                p.method_7353(class_2561.method_43470("Bu kilit " + l.ownerName + " oyuncusuna ait.")
                        .method_27692(class_124.field_1061), true);
            }
            return class_1269.field_5812;
        }

        Lock l = lockAt(w, pos);
        // Applies with or without a claim. The message names the block as "fırın" for class_2363,
        // "sandık" for blocks with a class_2624 entity, and "kapı" otherwise.
        if (l != null && !canOpen(p, c, l)) {
            String what = s.method_26204() instanceof class_2363 ? "fırın" : be instanceof class_2624 ? "sandık" : "kapı";
            p.method_7353(class_2561.method_43470("⚿ Bu " + what + " " + l.ownerName + " tarafından kilitli.")
                    .method_27692(class_124.field_1061), true);
            return class_1269.field_5814;
        }

        // A non-member is refused when the block isn't interactive, when method_5715() is true,
        // or, in a village claim, when the block isn't passable. So in a player claim a stranger
        // may still use interactive blocks, but never while method_5715() is true.
        if (c != null && !c.member(p)
                && (!interactive(s, be) || p.method_5715() || (c.village && !passable(s)))) {
            deny(p, c);
            return class_1269.field_5814;
        }

        // Placing a block from outside into someone else's claim.
        if (c == null) {
            // The neighbour on the clicked face is where a placed block would land. Only
            // class_1747 items are refused, so other items used against a claim's edge from
            // outside pass.
            Claim c2 = at(w, pos.method_10093(side));
            if (c2 != null && !c2.member(p) && p.method_5998(hand).method_7909() instanceof class_1747) {
                deny(p, c2);
                return class_1269.field_5814;
            }
        }
        return class_1269.field_5811;
    }

    /**
     * The Notice packet carries one of two colour values chosen by ok. Clients without that
     * channel get a plain chat line, and the ok flag is lost.
     */
    private static void say(class_3222 p, String msg, boolean ok) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.Notice.ID)) {
            ServerPlayNetworking.send(p, new DaltevelNet.Notice(msg,
                    ok ? -13315175 : -495247));
        } else {
            p.method_7353(class_2561.method_43470(msg), false);
        }
    }

    /**
     * Linear scan of player claims only, so village ids never match here; null when nothing
     * matches.
     */
    private static Claim byId(int id) {
        for (Claim c : DATA.claims) if (c.id == id) return c;
        return null;
    }

    private static void action(class_3222 p, DaltevelNet.ClaimAction a) {
        // Unauthenticated players and an inactive guard are ignored silently. Early returns below
        // also skip the SENT.clear() at the end; only completed actions and the break in case 7
        // reach it.
        if (!active() || !ServerGuard.authed(p)) return;
        CommonConfig cfg = CommonConfig.get();
        String u = p.method_5845();
        switch (a.action()) {
            // 0: square around the player, 5: square around "x|z|name", 9: rectangle "ax|az|bx|bz|name"
            case 5, 0, 9 -> {
                // Lobby players can create none of the three shapes.
                if (ServerGuard.inLobby(p)) {
                    say(p, "Lobide alan oluşturamazsın.", false);
                    return;
                }
                // Action 0 keeps these, the player's own block column, as the centre.
                int ccx = p.method_31477(), ccz = p.method_31479();
                String rawName = a.text();
                if (a.action() == 5) {
                    // A split limit of 3 keeps any '|' in the name. A bad number or a missing
                    // field throws, is caught, and the packet is dropped without a message.
                    String[] parts = a.text().split("\\|", 3);
                    try {
                        ccx = Integer.parseInt(parts[0]);
                        ccz = Integer.parseInt(parts[1]);
                    } catch (Exception e) {
                        return;
                    }
                    rawName = parts.length > 2 ? parts[2] : "";
                }
                int rx0 = 0, rz0 = 0, rx1 = 0, rz1 = 0;
                if (a.action() == 9) {
                    // A limit of 5 leaves the name whole. The corners may come in any order: ax
                    // 10, bx 3 gives rx0 3, rx1 10 and width 8.
                    String[] parts = a.text().split("\\|", 5);
                    try {
                        int ax = Integer.parseInt(parts[0]), az = Integer.parseInt(parts[1]);
                        int bx = Integer.parseInt(parts[2]), bz = Integer.parseInt(parts[3]);
                        rx0 = Math.min(ax, bx);
                        rx1 = Math.max(ax, bx);
                        rz0 = Math.min(az, bz);
                        rz1 = Math.max(az, bz);
                    } catch (Exception e) {
                        return;
                    }
                    rawName = parts.length > 4 ? parts[4] : "";
                    int ww = rx1 - rx0 + 1, hh = rz1 - rz0 + 1;
                    if (ww < cfg.claimMinSide || hh < cfg.claimMinSide) {
                        say(p, "Alanın her kenarı en az " + cfg.claimMinSide + " blok olmalı.", false);
                        return;
                    }
                    if (ww > cfg.claimMaxSide || hh > cfg.claimMaxSide) {
                        say(p, "Alanın bir kenarı en fazla " + cfg.claimMaxSide + " blok olabilir.", false);
                        return;
                    }
                    // This centre only feeds the distance and border checks; the stored rectangle
                    // uses rx0..rx1 directly.
                    ccx = (rx0 + rx1) / 2;
                    ccz = (rz0 + rz1) / 2;
                }

                if (a.action() != 0) {
                    // Only remote picks (5 and 9) are checked. Squared distances avoid a square
                    // root: the centre must be within 1500 blocks of the player, and its x/z must
                    // pass the world border test.
                    double ddx = ccx - p.method_23317(), ddz = ccz - p.method_23321();
                    if (ddx * ddx + ddz * ddz > 1500.0 * 1500.0) {
                        say(p, "Seçtiğin yer çok uzak (en fazla 1500 blok).", false);
                        return;
                    }
                    if (!p.method_37908().method_8621().method_35317(ccx, ccz)) {
                        say(p, "Seçtiğin yer dünya sınırının dışında.", false);
                        return;
                    }
                }
                // Used only by actions 0 and 5. With claimMinSide 8, claimMaxSide 64 and value
                // 100, side is 64.
                int side = Math.max(cfg.claimMinSide, Math.min(cfg.claimMaxSide, a.value()));
                // Counted before the new claim exists, which also numbers the default name: with
                // two claims the default is "Alan 3".
                long mine = DATA.claims.stream().filter(c -> c.owner.equals(u)).count();
                if (mine >= cfg.claimMaxPerPlayer) {
                    say(p, "En fazla " + cfg.claimMaxPerPlayer + " alanın olabilir. Önce birini sil.", false);
                    return;
                }
                if (Rent.enabled()) {
                    // Any debt of this owner blocks every new claim while Rent is enabled,
                    // wherever the debt lies.
                    for (Debt db : DATA.debts) {
                        if (db.owner.equals(u)) {
                            say(p, "Ödenmemiş kira borcun var (\"" + db.name + "\": " + db.amount + " "
                                    + Rent.itemName(db.item) + "). Borcunu ödemeden yeni alan açamazsın: /kira borc", false);
                            return;
                        }
                    }
                }
                Claim c = new Claim();
                c.owner = u;
                c.ownerName = p.method_7334().getName();
                String name = rawName.trim();
                // Names are trimmed and cut to 24 characters.
                c.name = name.isEmpty() ? "Alan " + (mine + 1) : name.substring(0, Math.min(24, name.length()));
                c.dim = dim(p.method_37908());
                if (a.action() == 9) {
                    c.minX = rx0;
                    c.minZ = rz0;
                    c.maxX = rx1;
                    c.maxZ = rz1;
                } else {
                    // Odd sides centre exactly: side 9 at ccx 0 gives minX -4 and maxX 4. Even
                    // sides extend one more block toward negative: side 10 gives -5 to 4.
                    c.minX = ccx - side / 2;
                    c.minZ = ccz - side / 2;
                    c.maxX = c.minX + side - 1;
                    c.maxZ = c.minZ + side - 1;
                }

                // Uses the distance from the spawn point to the nearest block of the rectangle,
                // squared in long so large radii can't overflow. With spawn x 0, minX 50, ddz 0
                // and radius 100: 2500 < 10000, so the claim is refused.
                if (c.dim.equals("minecraft:overworld") && cfg.claimSpawnRadius > 0) {
                    class_2338 sp = p.method_5682().method_30002().method_43126();
                    int ddx = Math.max(0, Math.max(c.minX - sp.method_10263(), sp.method_10263() - c.maxX));
                    int ddz = Math.max(0, Math.max(c.minZ - sp.method_10260(), sp.method_10260() - c.maxZ));
                    if ((long) ddx * ddx + (long) ddz * ddz < (long) cfg.claimSpawnRadius * cfg.claimSpawnRadius) {
                        say(p, "Dünya başlangıcının " + cfg.claimSpawnRadius
                                + " blok çevresinde alan açılamaz (herkese açık bölge).", false);
                        return;
                    }
                }

                // Overlap is refused against every claim, including the player's own. The gap rule
                // applies only to other owners in the same dimension: with claimGap 5, a gap of 4
                // empty columns is refused.
                for (Claim o : DATA.claims) {
                    if (o.overlaps(c)) {
                        say(p, "Bu alan " + o.ownerName + " oyuncusunun \"" + o.name + "\" alanıyla çakışıyor.", false);
                        return;
                    }
                    if (!o.owner.equals(u) && o.dim.equals(c.dim) && c.gap(o) < cfg.claimGap) {
                        say(p, o.ownerName + " oyuncusunun alanına çok yakın — en az "
                                + cfg.claimGap + " blok uzak olmalı.", false);
                        return;
                    }
                }
                // Villages.blocksClaim returns a message or null; holders of method_5687(3) ignore
                // a village refusal.
                String vb = Villages.blocksClaim(u, c.dim, c.minX, c.minZ, c.maxX, c.maxZ);
                if (vb != null && !p.method_5687(3)) {
                    say(p, vb, false);
                    return;
                }
                // Debts in the area block the claim for anyone, not just the debtor.
                for (Debt db : DATA.debts) {
                    if (db.overlaps(c)) {
                        say(p, "Burada ödenmemiş kira borcu var (" + db.ownerName + ": " + db.amount + " "
                                + Rent.itemName(db.item) + "). Önce borç ödenmeli: /kira borc", false);
                        return;
                    }
                }
                // The remaining allowance can be negative once play-time allowance drops below
                // current use. The message clamps it to 0, but the comparison uses the raw value.
                int remaining = allowance(p) - used(u);
                if (c.area() > remaining) {
                    say(p, "Alan hakkın yetmiyor: " + Math.max(0, remaining)
                            + " blok² kaldı, bu alan " + c.area()
                            + " blok². Oynadıkça hakkın artar.", false);
                    return;
                }
                // Rent.newPeriod() sets the fresh schedule first so applyCarry() can override it.
                // The id is assigned only after every check passes, so refused attempts don't use
                // up ids.
                c.lastSeen = System.currentTimeMillis();
                Rent.newPeriod(c, p.method_5682());
                applyCarry(c);
                c.id = DATA.nextId++;
                DATA.claims.add(c);
                save();
                say(p, "⚑ \"" + c.name + "\" alanı oluşturuldu (" + (c.maxX - c.minX + 1) + "×" + (c.maxZ - c.minZ + 1) + ")", true);
            }
            // Owners and holders of method_5687(3) may delete. An admin deleting someone else's
            // claim skips remember(), so that owner gets no rent carry.
            case 1 -> {
                Claim c = byId(a.id());
                if (c == null || !(c.owner.equals(u) || p.method_5687(3))) return;
                // An overdue owner's deletion is handed entirely to Rent.forfeit(); this branch
                // returns without calling removeClaim() or remember() here.
                if (c.owner.equals(u) && Rent.overdue(c)) {
                    Rent.forfeit(p.method_5682(), c);
                    say(p, "\"" + c.name + "\" silindi ama kirası gecikmişti: borç olarak kaldı. Ödemeden yeni alan açamazsın (/kira borc).", false);
                    return;
                }
                if (c.owner.equals(u)) remember(c);
                removeClaim(c);
                say(p, "\"" + c.name + "\" alanı silindi."
                        + (Rent.enabled() ? " Kira süren işlemeye devam eder; yeni alan açarsan kaldığı yerden sürer." : ""), true);
            }
            // Only the owner may share or unshare. Case 2 needs the named player online, to
            // capture their id and display name, and ignores adding oneself. Case 3 removes every
            // entry whose stored name equals the text, ignoring case.
            case 2, 3 -> {
                Claim c = byId(a.id());
                if (c == null || !c.owner.equals(u)) return;
                String name = a.text().trim();
                if (a.action() == 2) {
                    class_3222 t = p.method_5682().method_3760().method_14566(name);
                    if (t == null) {
                        say(p, name + " şu an çevrimiçi değil — eklemek için oyunda olmalı.", false);
                        return;
                    }
                    if (t == p) return;
                    c.trusted.put(t.method_5845(), t.method_7334().getName());
                    say(p, t.method_7334().getName() + " artık \"" + c.name + "\" alanında yapı yapabilir.", true);
                    say(t, p.method_7334().getName() + " seni \"" + c.name + "\" alanına ekledi.", true);
                } else {
                    c.trusted.entrySet().removeIf(e -> e.getValue().equalsIgnoreCase(name));
                    say(p, name + " alandan çıkarıldı.", true);
                }
                // Saves even when nothing changed, for example when case 3 matched no name.
                save();
            }
            case 4 -> {
                Claim c = byId(a.id());
                if (c == null || !c.owner.equals(u) || a.text().isBlank()) return;
                // The new name must not be blank and is trimmed and cut to 24 characters, like
                // names set at creation.
                c.name = a.text().trim().substring(0, Math.min(24, a.text().trim().length()));
                save();
            }
            // a.value() is the wanted width; its difference from the old width is added to both
            // sides before clamping. A 10×20 claim with value 14 becomes 14×24.
            case 6 -> {
                Claim c = byId(a.id());
                if (c == null || !c.owner.equals(u)) return;
                int oldW = c.maxX - c.minX + 1, oldH = c.maxZ - c.minZ + 1;
                int delta = a.value() - oldW;
                int nw = Math.max(cfg.claimMinSide, Math.min(cfg.claimMaxSide, oldW + delta));
                int nh = Math.max(cfg.claimMinSide, Math.min(cfg.claimMaxSide, oldH + delta));
                if (nw == oldW && nh == oldH) return;
                // The +1 rounds the centre up: minX 0, maxX 9 gives cx 5, and a new width 14 then
                // spans -2 to 11.
                int cx = (c.minX + c.maxX + 1) / 2, cz = (c.minZ + c.maxZ + 1) / 2;
                Claim n = new Claim();
                n.dim = c.dim;
                n.minX = cx - nw / 2;
                n.minZ = cz - nh / 2;
                n.maxX = n.minX + nw - 1;
                n.maxZ = n.minZ + nh - 1;
                int ox0 = c.minX, oz0 = c.minZ, ox1 = c.maxX, oz1 = c.maxZ;

                // Only a growing area is checked. A shrink, or a resize that keeps the same area,
                // always succeeds even if it moves edges, and this whole block is skipped.
                if (n.area() > c.area()) {
                    // used() already counts this claim, so its area is added back: with allowance
                    // 1000, used 600 and this claim 400, up to 800 is allowed.
                    int remaining = allowance(p) - used(u) + c.area();
                    if (n.area() > remaining) {
                        say(p, "Alan hakkın yetmiyor: " + remaining
                                + " blok² kullanabilirsin, bu boyut " + n.area()
                                + " blok². Oynadıkça hakkın artar.", false);
                        return;
                    }
                    if (n.dim.equals("minecraft:overworld") && cfg.claimSpawnRadius > 0) {
                        class_2338 sp = p.method_5682().method_30002().method_43126();
                        int ddx = Math.max(0, Math.max(n.minX - sp.method_10263(), sp.method_10263() - n.maxX));
                        int ddz = Math.max(0, Math.max(n.minZ - sp.method_10260(), sp.method_10260() - n.maxZ));
                        if ((long) ddx * ddx + (long) ddz * ddz < (long) cfg.claimSpawnRadius * cfg.claimSpawnRadius) {
                            say(p, "Bu kadar büyürse dünya başlangıcının " + cfg.claimSpawnRadius + " blok çevresine girer.", false);
                            return;
                        }
                    }
                    for (Claim o : DATA.claims) {
                        // The claim being resized is skipped so it isn't compared with its own old
                        // bounds.
                        if (o == c) continue;
                        if (o.overlaps(n)) {
                            say(p, "Büyüyünce " + o.ownerName + " oyuncusunun \"" + o.name + "\" alanıyla çakışıyor.", false);
                            return;
                        }
                        if (!o.owner.equals(u) && o.dim.equals(n.dim) && n.gap(o) < cfg.claimGap) {
                            say(p, "Büyüyünce " + o.ownerName + " oyuncusunun alanına çok yaklaşıyor (en az "
                                    + cfg.claimGap + " blok).", false);
                            return;
                        }
                    }
                    String vb = Villages.blocksClaim(u, n.dim, n.minX, n.minZ, n.maxX, n.maxZ);
                    if (vb != null && !p.method_5687(3)) {
                        say(p, vb, false);
                        return;
                    }
                    for (Debt db : DATA.debts) {
                        if (db.overlaps(n)) {
                            say(p, "Büyüyünce ödenmemiş kira borcu olan bir bölgeye giriyor ("
                                    + db.ownerName + ").", false);
                            return;
                        }
                    }
                }
                c.minX = n.minX;
                c.minZ = n.minZ;
                c.maxX = n.maxX;
                c.maxZ = n.maxZ;
                // Drop locks that were inside the old bounds but fall outside the new ones.
                DATA.locks.entrySet().removeIf(e -> {
                    // The old bounds were captured in ox0..oz1 before the fields above were
                    // overwritten, which is what lets wasIn be tested. Locks in other claims, or
                    // outside every claim, are kept.
                    String[] k = e.getKey().split("\\|");
                    int lx = Integer.parseInt(k[1]), lz = Integer.parseInt(k[3]);
                    boolean wasIn = k[0].equals(c.dim)
                            && lx >= ox0 && lx <= ox1 && lz >= oz0 && lz <= oz1;
                    return wasIn && !c.contains(k[0], lx, lz);
                });
                // The bounds must be updated before Rent.rescale() so the new rent matches the new
                // area; the message then reports c.rentBase.
                Rent.rescale(c);
                save();
                say(p, "⚑ \"" + c.name + "\" alanı " + (nw > oldW ? "büyütüldü" : "küçültüldü")
                        + ": " + nw + "×" + nh + (Rent.enabled() ? " · yeni kira " + c.rentBase + " " + Rent.itemName(c.rentItem) : ""), true);
            }
            case 7 -> {
                Claim c = byId(a.id());
                if (c == null || !c.owner.equals(u)) return;
                // Overdue claims can't be listed, but a listing can always be withdrawn with a
                // value of 0 or less.
                if (a.value() > 0 && Rent.overdue(c)) {
                    say(p, "Kirası gecikmiş alan satılamaz. Önce kirayı öde: /kira", false);
                    return;
                }
                // break rather than return, so the delisting reaches SENT.clear() and every map
                // shows the change.
                if (a.value() <= 0) {
                    c.saleItem = null;
                    c.salePrice = 0;
                    save();
                    say(p, "\"" + c.name + "\" artık satılık değil.", true);
                    break;
                }
                // The text is read as an item id. Whatever item the registry returns must be in
                // Valuation.CURRENCIES, or the listing is refused.
                class_1792 it = class_7923.field_41178.method_10223(class_2960.method_12829(a.text()));
                if (!Valuation.CURRENCIES.contains(it)) {
                    say(p, "Bu eşya karşılığında satış yapılamaz.", false);
                    return;
                }
                // The stored id is read back from the registry rather than copied from the text.
                // Prices are capped at 9999.
                c.saleItem = class_7923.field_41178.method_10221(it).toString();
                c.salePrice = Math.min(9999, a.value());
                save();
                say(p, "⚑ \"" + c.name + "\" satışa çıktı: " + c.salePrice + " "
                        + it.method_7848().getString() + ". Herkes haritada görür; satılınca ödeme posta kutuna gelir.", true);
                Daltevel.LOG.info("[Alan] {} \"{}\" alanını satışa koydu: {} {}",
                        c.ownerName, c.name, c.salePrice, c.saleItem);
            }
            // Buying checks run in this order: listing, self-purchase, same dimension, village
            // rules, claim count, allowance, currency and payment. Nothing is changed until
            // Market.take() succeeds.
            case 8 -> {
                Claim c = byId(a.id());
                if (c == null || c.salePrice <= 0 || c.saleItem == null) {
                    say(p, "Bu alan artık satılık değil.", false);
                    return;
                }
                if (c.owner.equals(u)) {
                    say(p, "Bu zaten senin alanın.", false);
                    return;
                }
                if (!c.dim.equals(dim(p.method_37908()))) return;
                String vb = Villages.blocksClaim(u, c.dim, c.minX, c.minZ, c.maxX, c.maxZ);
                if (vb != null) {
                    say(p, vb, false);
                    return;
                }
                long mine = DATA.claims.stream().filter(o -> o.owner.equals(u)).count();
                if (mine >= cfg.claimMaxPerPlayer) {
                    say(p, "En fazla " + cfg.claimMaxPerPlayer + " alanın olabilir. Önce birini sil.", false);
                    return;
                }
                // The buyer needs allowance for the whole area, with no credit for anything else
                // they own.
                int remaining = allowance(p) - used(u);
                if (c.area() > remaining) {
                    say(p, "Alan hakkın yetmiyor: bu alan " + c.area() + " blok², senin "
                            + Math.max(0, remaining) + " blok² hakkın kaldı.", false);
                    return;
                }
                class_1792 it = class_7923.field_41178.method_10223(class_2960.method_12829(c.saleItem));
                if (!Valuation.CURRENCIES.contains(it)) return;
                if (!Market.take(p, it, c.salePrice)) {
                    say(p, "Yeterli " + it.method_7848().getString() + " yok (" + c.salePrice + " gerekli, sende "
                            + Market.has(p, it) + ").", false);
                    return;
                }
                String oldOwner = c.owner, oldName = c.ownerName;
                int price = c.salePrice;

                // The seller is paid through Market.deliver() by id, whether or not they are
                // online.
                Market.deliver(java.util.UUID.fromString(oldOwner), it, price);
                // The seller's locks inside the claim are removed, along with any other lock keys
                // within its rectangle.
                DATA.locks.entrySet().removeIf(e -> {
                    String[] k = e.getKey().split("\\|");
                    return c.contains(k[0], Integer.parseInt(k[1]), Integer.parseInt(k[3]));
                });
                // Ownership transfer resets trust, the listing, the activity stamp and the period
                // count, then starts a fresh rent period for the buyer.
                c.owner = u;
                c.ownerName = p.method_7334().getName();
                c.trusted.clear();
                c.saleItem = null;
                c.salePrice = 0;
                c.lastSeen = System.currentTimeMillis();
                c.periods = 0;
                Rent.newPeriod(c, p.method_5682());
                save();
                p.method_17356(class_3417.field_14709, class_3419.field_15248, 0.6f, 1.2f);
                say(p, "⚑ \"" + c.name + "\" artık senin! (" + price + " " + it.method_7848().getString() + " ödendi)", true);
                class_3222 seller = p.method_5682().method_3760().method_14602(java.util.UUID.fromString(oldOwner));
                if (seller != null) {
                    // c.ownerName already holds the buyer's name at this point, which is what the
                    // seller's message needs.
                    say(seller, "⚑ " + c.ownerName + " \"" + c.name + "\" alanını satın aldı — "
                            + price + " " + it.method_7848().getString() + " posta kutunda (N → Posta).", true);
                    seller.method_17356(class_3417.field_14627, class_3419.field_15248, 0.8f, 1.2f);
                }
                Daltevel.LOG.info("[Alan] {} \"{}\" alanını {} oyuncusundan aldı: {} {}",
                        c.ownerName, c.name, oldName, price, class_7923.field_41178.method_10221(it));
            }
            case 10 -> {
                // Village founding takes corners in any order and passes them normalised. Parse
                // errors, and an empty reply from Villages.found, are dropped silently by the
                // catch.
                String[] parts = a.text().split("\\|", 5);
                try {
                    int ax = Integer.parseInt(parts[0]), az = Integer.parseInt(parts[1]);
                    int bx = Integer.parseInt(parts[2]), bz = Integer.parseInt(parts[3]);
                    String msg = Villages.found(p, parts.length > 4 ? parts[4] : "",
                            Math.min(ax, bx), Math.min(az, bz), Math.max(ax, bx), Math.max(az, bz));
                    // The first character marks success ('+') or failure.
                    say(p, msg.substring(1), msg.charAt(0) == '+');
                } catch (Exception e) {
                    return;
                }
            }
        }
        // Any action that completes forces a full resync for everyone, since ownership, names and
        // sale flags can change what each player sees.
        SENT.clear();
    }

    /**
     * Last claim id per player, with -1 meaning outside any claim; used to notice when a player
     * crosses a claim edge.
     */
    private static final Map<UUID, Integer> INSIDE = new HashMap<>();

    /**
     * Key is player id plus "|" plus claim id; the value is the millisecond time of the last
     * warning sent for that pair.
     */
    private static final Map<String, Long> WARNED = new HashMap<>();

    /**
     * Warns only on a change of claim id. A player's first check after joining records the id
     * without warning. Members, village claims, unauthenticated players and those with
     * method_7325() true raise no alert.
     */
    private static void intrusion(net.minecraft.server.MinecraftServer server, class_3222 p) {
        if (!ServerGuard.authed(p) || p.method_7325()) return;
        Claim c = at(p.method_37908(), p.method_24515());
        int id = c == null ? -1 : c.id;
        Integer prev = INSIDE.put(p.method_5667(), id);
        if (prev == null || prev == id) return;
        if (c == null || c.member(p) || c.village) return;
        long now = System.currentTimeMillis();
        String k = p.method_5845() + "|" + c.id;
        Long last = WARNED.get(k);
        // The same player entering the same claim warns at most once per 120000 ms.
        if (last != null && now - last < 120_000) return;
        WARNED.put(k, now);
        // Once the map holds over 500 entries, entries older than the throttle window are pruned;
        // it is not capped otherwise.
        if (WARNED.size() > 500) WARNED.entrySet().removeIf(e -> now - e.getValue() > 120_000);
        String msg = "⚠ " + p.method_7334().getName() + " \"" + c.name + "\" alanına girdi";
        // Every online member other than the intruder is told, including trusted players as well
        // as the owner.
        for (class_3222 o : server.method_3760().method_14571()) {
            if (o == p || !c.member(o)) continue;
            if (ServerPlayNetworking.canSend(o, DaltevelNet.Notice.ID)) {
                ServerPlayNetworking.send(o, new DaltevelNet.Notice(msg, -278748));
            } else {
                o.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1065), false);
            }
        }
    }

    /**
     * Scans every lock key, keeping those in the player's dimension within 24 blocks on x and z
     * and 16 on y. Keys that don't split into four parts are skipped.
     */
    private static void sendLocks(class_3222 p) {
        if (!ServerPlayNetworking.canSend(p, DaltevelNet.LockSync.ID)) return;
        String d = dim(p.method_37908());
        int px = p.method_31477(), py = p.method_31478(), pz = p.method_31479();
        List<class_2338> list = new ArrayList<>();
        List<class_2338> deny = new ArrayList<>();
        class_1937 w = p.method_37908();
        boolean removed = false;
        var it = DATA.locks.keySet().iterator();
        while (it.hasNext()) {
            String k = it.next();
            String[] a = k.split("\\|");
            if (a.length != 4 || !a[0].equals(d)) continue;
            int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]), z = Integer.parseInt(a[3]);
            if (Math.abs(x - px) > 24 || Math.abs(y - py) > 16 || Math.abs(z - pz) > 24) continue;

            // Forget locks whose block is loaded but no longer lockable.
            class_2338 bp = new class_2338(x, y, z);
            // x >> 4 and z >> 4 are chunk coordinates. A lock is deleted only when its chunk is
            // loaded and the block there is no longer lockable, so locks in unloaded chunks
            // survive.
            if (w.method_8393(x >> 4, z >> 4)
                    && !lockable(w.method_8320(bp), w.method_8321(bp))) {
                it.remove();
                removed = true;
                continue;
            }

            // At most 256 positions are sent, but the pruning above still runs for every nearby
            // key.
            if (list.size() < 256) {
                list.add(bp);
                Lock l = DATA.locks.get(k);
                Claim bc = at(w, bp);
                // The deny list marks the positions this player can't open, using the same
                // canOpen() rule as useBlock(). Locks that useBlock()'s admin branch lets this
                // player remove (level 3, creative, outside claims or in one he belongs to) are
                // left out, so his client sends the use and the server decides.
                if (l != null && !canOpen(p, bc, l) && !(p.method_5687(3) && p.method_7337() && (bc == null || bc.member(p)))) deny.add(bp);
            }
        }
        if (removed) save();

        // Sorting by method_10063 makes the hash independent of HashMap iteration order, so an
        // unchanged set doesn't cause a resend.
        list.sort(java.util.Comparator.comparingLong(class_2338::method_10063));
        deny.sort(java.util.Comparator.comparingLong(class_2338::method_10063));
        int h = (list.hashCode() * 31 + deny.hashCode()) * 31 + d.hashCode();
        Integer last = LOCK_SENT.get(p.method_5667());
        // Both packets are skipped when neither the lists nor the dimension changed. LockDeny is
        // sent only to clients that accept it.
        if (last != null && last == h) return;
        LOCK_SENT.put(p.method_5667(), h);
        ServerPlayNetworking.send(p, new DaltevelNet.LockSync(list));
        if (ServerPlayNetworking.canSend(p, DaltevelNet.LockDeny.ID)) {
            ServerPlayNetworking.send(p, new DaltevelNet.LockDeny(deny));
        }
    }

    /**
     * Schedules by method_3780(): every 1200 ticks activity is stamped without saving, every 72000
     * the file is saved and expiry runs, every 10 intrusion and lock syncs run, and every 20 claim
     * syncs run.
     */
    private static void tick(net.minecraft.server.MinecraftServer server) {
        if (!active()) return;
        if (server.method_3780() % 1200 == 0) {
            for (class_3222 p : server.method_3760().method_14571()) {
                seen(p, false);
            }
        }
        if (server.method_3780() % 72000 == 0) {
            save();
            expire();
        }
        if (server.method_3780() % 10 == 0) {
            for (class_3222 p : server.method_3760().method_14571()) {
                intrusion(server, p);
                sendLocks(p);
            }
        }
        if (server.method_3780() % 20 != 0) return;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (!ServerGuard.authed(p) || !ServerPlayNetworking.canSend(p, DaltevelNet.ClaimSync.ID)) continue;
            String d = dim(p.method_37908());
            String u = p.method_5845();
            List<DaltevelNet.ClaimInfo> list = new ArrayList<>();
            // Village claims are merged in only for display; they never enter DATA.claims.
            List<Claim> shown = new ArrayList<>(DATA.claims);
            shown.addAll(Villages.activeClaims());
            for (Claim c : shown) {
                if (!c.dim.equals(d)) continue;
                // A village claim is never "mine", even for its leader, but member() can still be
                // true.
                boolean mine = !c.village && c.owner.equals(u);
                boolean member = c.member(p);
                boolean forSale = c.salePrice > 0;

                // Other players' claims are only shown within 64 blocks unless for sale.
                if (!member && !forSale && !p.method_5687(3)) {
                    // Measures from the player's x/z to the nearest block edge; the -1 accounts
                    // for the far edge of block maxX. A player at x 105.5 next to maxX 100 is 4.5
                    // away on x.
                    double dx = Math.max(0, Math.max(c.minX - p.method_23317(), p.method_23317() - c.maxX - 1));
                    double dz = Math.max(0, Math.max(c.minZ - p.method_23321(), p.method_23321() - c.maxZ - 1));
                    if (dx * dx + dz * dz > 64.0 * 64.0) continue;
                }
                // Flags combine bits: 1 mine, 2 member, 4 for sale; an owner's own listed claim
                // sends 7. Trusted names are sent only to the owner.
                list.add(new DaltevelNet.ClaimInfo(c.id, c.village ? "Köy: " + c.name : c.name,
                        c.village ? "Muhtar " + c.ownerName : c.ownerName,
                        c.minX, c.minZ, c.maxX, c.maxZ,
                        (mine ? 1 : 0) | (member ? 2 : 0) | (forSale ? 4 : 0),
                        mine ? List.copyOf(c.trusted.values()) : List.of(),
                        c.saleItem == null ? "" : c.saleItem,
                        c.salePrice));
            }
            int h = list.hashCode() * 31 + d.hashCode();
            Integer last = SENT.get(p.method_5667());
            // Counts only player claims, matching the claimMaxPerPlayer check in action().
            long count = DATA.claims.stream().filter(c -> c.owner.equals(u)).count();
            int used = used(u), allow = allowance(p);
            // used and allowance are folded into the hash, so allowance growing with play time
            // triggers a resend even when no claim changed.
            h = h * 31 + used * 7 + allow;
            if (last != null && last == h) continue;
            SENT.put(p.method_5667(), h);
            CommonConfig cc = CommonConfig.get();
            ServerPlayNetworking.send(p, new DaltevelNet.ClaimSync(list, (int) count,
                    cc.claimMaxPerPlayer, cc.claimMinSide, cc.claimMaxSide, used, allow,
                    cc.claimBlocksPerHour));
        }
    }

    /**
     * Rent state kept per owner between deleting a claim and creating the next one; see
     * remember(), stale() and applyCarry().
     */
    static final class RentCarry {
        long due;
        int periods;
        String item;
    }

    /**
     * Unpaid rent left over an area. While a Debt exists it stops anyone from claiming over its
     * rectangle, and stops its owner from creating any claim while Rent is enabled.
     */
    public static final class Debt {
        public int id;
        public String owner;
        public String ownerName;
        public String name;
        public String dim;
        public String item;
        public int minX, minZ, maxX, maxZ;
        public int amount;

        /**
         * Same inclusive test as Claim.overlaps, so a claim touching the debt's edge column is
         * refused.
         */
        boolean overlaps(Claim c) {
            return dim.equals(c.dim) && minX <= c.maxX && maxX >= c.minX
                    && minZ <= c.maxZ && maxZ >= c.minZ;
        }

        /**
         * Inclusive in x and z, ignoring y, like Claim.contains.
         */
        boolean contains(String d, int x, int z) {
            return dim.equals(d) && x >= minX && x <= maxX && z >= minZ && z <= maxZ;
        }
    }
}
