/*
 * Scores each online player for cheating across combat, movement, block and client-mod checks, and
 * turns every suspicion into a log line, a throttled operator alert and, if configured, a kick.
 * init wires server start, join/leave, the end-of-tick loop, attacks, block breaks, the mod-list
 * packet and the /hile command, and each handler feeds a check method here or in a sibling class.
 * Checks share one Data object per player in DATA, bump per-check buffers and call flag once a
 * buffer crosses its limit. server and logPath are only set when the server has started, so alerts
 * and file writes before then are dropped.
 */
package com.daltevel.server.anticheat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.minigame.Minigames;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.AdminWatch;
import com.daltevel.server.ServerGuard;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side anti-cheat. Every suspicion is logged (world/daltevel_hile.log) and broadcast to online
 * operators together with a violation level; each check keeps its own buffer, and kicking is optional.
 * <p>
 * The heavy bookkeeping lives next door: {@link HitCheck} (hit geometry + lag-compensated reach),
 * {@link MoveCheck} (movement), {@link PvpCheck} and {@link CombatStats} (/hile savas). This class keeps
 * config gating, per-player state, block checks, the operator commands and the client mod list check.
 */
public final class AntiCheat {
    /**
     * One Data per player UUID, replaced on join and removed on disconnect; data() recreates an
     * entry on demand, so callers never see null.
     */
    static final Map<UUID, Data> DATA = new ConcurrentHashMap<>();
    /**
     * Operators who turned alerts off with /hile alarm; entries are never removed on disconnect,
     * so the choice outlives a relog.
     */
    private static final Set<UUID> MUTED = ConcurrentHashMap.newKeySet();
    /**
     * Null until SERVER_STARTED; until then log() writes only to the console logger.
     */
    private static Path logPath;
    static MinecraftServer server;

    /**
     * Blocks counted as ordinary stone for the X-ray ratio; breaking them never opens a vein.
     */
    private static final Set<class_2248> STONES = Set.of(class_2246.field_10340, class_2246.field_28888,
            class_2246.field_27165, class_2246.field_10474, class_2246.field_10508, class_2246.field_10115,
            class_2246.field_10515, class_2246.field_22091, class_2246.field_23869, class_2246.field_29031);
    /**
     * Blocks that open or join a vein in mined(); field_22109 is tracked as kind 1, all others as
     * kind 0.
     */
    private static final Set<class_2248> RARE = Set.of(class_2246.field_10442, class_2246.field_29029,
            class_2246.field_10013, class_2246.field_29220, class_2246.field_22109);

    /**
     * Mod ids are lowercased and matched here: entries of six characters or fewer must match
     * exactly, longer ones also match as substrings. For example "esp" matches only the id "esp",
     * not "despawn", while "meteor-client" also matches "meteor-client-addon".
     */
    private static final List<String> BANNED = List.of(
            "meteor-client", "meteor", "wurst", "aristois", "bleachhack", "liquidbounce", "inertia",
            "coffeeclient", "thunderhack", "boze", "future", "konas", "rusherhack", "lambda",
            "kami", "impact", "baritone", "seedcracker", "seedcrackerx", "clickcrystals",
            "autoclicker", "killaura", "freecam", "xray", "advancedxray", "advanced-xray",
            "fabricxray", "xraymod", "x-ray", "nofall", "flyhack", "esp", "chestesp", "tracers");

    private AntiCheat() {
    }

    /**
     * Read on every call, so a config change takes effect without re-registering anything.
     */
    public static boolean on() {
        return ServerGuard.active() && CommonConfig.get().antiCheat;
    }

    /** Per-player state that persists while the player stays on the server. */
    static final class Data {
        /**
         * Violation level per check, indexed by Check.ordinal(); tick() lowers each by its decay
         * once per second, never below zero.
         */
        final double[] vl = new double[Check.values().length];
        /**
         * Wall-clock millis of the last chat alert per check; flag() sends at most one alert per
         * check every 2.5 s.
         */
        final long[] lastAlert = new long[Check.values().length];

        // Movement (see MoveCheck)
        boolean init;
        double lx, ly, lz, lastDy, fallDist, bounce, lastH;
        int airTicks, envGrace, grant, teleportGrace, iceTicks, soulTicks, setbackCooldown;
        double strikes;
        boolean spoofed;
        boolean hadVehicle;
        class_243 lastGround;
        final ArrayDeque<double[]> hWin = new ArrayDeque<>();
        double hSum;
        int hoverTicks, hoverPackets;
        double hoverY;

        // Timer
        long tLast;
        double tBalance, tStall;
        int tMoving;
        /**
         * Atomic counter drained with getAndSet(0) in tick(); any non-zero count in a tick yields
         * one TIMER flag and one setback, however many hits were added.
         */
        final AtomicInteger timerHits = new AtomicInteger();

        // Combat
        int secTick, swings, attacks, cpsStrikes, angleStrikes, angleCount;
        /**
         * Start at -100 so the "now minus last" windows stay closed at startup; with tpTick at 0,
         * now - tpTick < 20 would mark every attack in the first second as lag.
         */
        int lastAttackTick = -100, lastSwingTick = -100, tpTick = -100;
        /**
         * Each buffer grows by 1 per suspicious hit, shrinks on clean hits and is only flagged at
         * a threshold, so one odd hit never flags alone.
         */
        double reachBuf, hitboxBuf, screenBuf, useBuf, wallBuf, swingBuf;
        /**
         * Recent attacks within the last 5 ticks, oldest first, used for the multi-target check.
         */
        final ArrayDeque<int[]> targets = new ArrayDeque<>(); // {entity id, tick}

        // World
        int actTick, actCount, placeTick, placeCount;
        /**
         * Vein starts kept for 30 minutes; kind 1 is field_22109, kind 0 any other rare block.
         */
        final ArrayDeque<long[]> veins = new ArrayDeque<>(); // {ms, x, y, z, kind}
        /**
         * One bucket per wall-clock minute, kept for 30 minutes; the sum is the stone total for
         * the X-ray ratio.
         */
        final ArrayDeque<long[]> stone = new ArrayDeque<>(); // {minute, count}
        long lastXrayAlert;

        // Client mods: set once the client has sent its mod list.
        boolean mods;
        /**
         * Empty until the client sends its list; shown by /hile <isim> even when anti-cheat is
         * off.
         */
        List<String> modList = List.of();

        /**
         * Server tick of the join, used to log a missing mod list exactly 600 ticks later.
         */
        int joinTick;
    }

    static Data data(class_1657 p) {
        // Creates state lazily, so a player iterated before JOIN or after DISCONNECT still gets a
        // blank Data.
        return DATA.computeIfAbsent(p.method_5667(), k -> new Data());
    }

    /**
     * Any one condition exempts the player; with on() false everyone is exempt.
     */
    static boolean skip(class_3222 p) {
        return !on() || p.method_7337() || p.method_7325() || !ServerGuard.authed(p)
                || ServerGuard.inLobby(p) || p.method_29504() || Minigames.inGames(p);
    }

    /**
     * Meant to run once; a second call would register every handler again and double each check.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            logPath = s.method_27050(class_5218.field_24188).resolve("daltevel_hile.log");
        });
        // A fresh Data on every join, so buffers and levels never carry over a reconnect.
        ServerPlayConnectionEvents.JOIN.register((h, sender, s) -> {
            Data d = new Data();
            d.joinTick = s.method_3780();
            DATA.put(h.field_14140.method_5667(), d);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> DATA.remove(h.field_14140.method_5667()));
        ServerTickEvents.END_SERVER_TICK.register(AntiCheat::tick);
        CombatStats.init();
        PvpCheck.init();
        HitCheck.init();

        // Attacks that fail the checks are cancelled.
        AttackEntityCallback.EVENT.register((p, w, hand, e, hit) -> {
            // Non-server players always pass; a false from attack() returns field_5814, which
            // cancels the hit.
            if (!(p instanceof class_3222 sp) || attack(sp, e)) return class_1269.field_5811;
            return class_1269.field_5814;
        });

        // AFTER fires only for breaks that went through, so cancelled breaks never count toward
        // X-ray.
        PlayerBlockBreakEvents.AFTER.register((w, p, pos, state, be) -> {
            if (p instanceof class_3222 sp) mined(sp, pos, state);
        });
        // Client hello: the list of installed mods.
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.ClientMods.ID, (payload, context) ->
                mods(context.player(), payload.mods()));

        // Needs permission level 3. Brigadier tries a matching literal before the word argument,
        // so a player named "alarm" or "savas" cannot be looked up with /hile <isim>.
        CommandRegistrationCallback.EVENT.register((d, reg, env) -> d.register(class_2170.method_9247("hile")
                .requires(s -> s.method_9259(3))
                .executes(c -> { list(c.getSource().method_44023(), c.getSource().method_9211()); return 1; })
                .then(class_2170.method_9247("alarm").executes(c -> {
                    class_3222 p = c.getSource().method_9207();
                    // remove() returns true when the operator was muted, so muted ends up false
                    // (alerts on); otherwise the UUID is added and muted is true.
                    boolean muted = !MUTED.remove(p.method_5667());
                    if (muted) MUTED.add(p.method_5667());
                    p.method_43496(class_2561.method_43470("Hile bildirimleri "
                            + (muted ? "kapatıldı." : "açıldı.")).method_27692(class_124.field_1076));
                    return 1;
                }))
                .then(class_2170.method_9247("savas")
                        .executes(c -> { savas(c.getSource().method_44023(), null); return 1; })
                        .then(class_2170.method_9244("kim", StringArgumentType.word()).executes(c -> {
                            savas(c.getSource().method_44023(), StringArgumentType.getString(c, "kim"));
                            return 1;
                        })))
                .then(class_2170.method_9244("isim", StringArgumentType.word()).executes(c -> {
                    detail(c.getSource().method_44023(), c.getSource().method_9211(),
                            StringArgumentType.getString(c, "isim"));
                    return 1;
                }))));
    }

    // --- reporting ----------------------------------------------------------------------------

    static void flag(class_3222 p, Check c, double add, String detail) {
        // The amount is added before logging, so the line shows the new total; every flag reaches
        // the log file even when the chat alert is throttled.
        Data d = data(p);
        d.vl[c.ordinal()] += add;
        double vl = d.vl[c.ordinal()];
        long now = System.currentTimeMillis();
        String name = p.method_7334().getName();
        String line = String.format(Locale.ROOT, "%s » %s (%s) VL %.1f", name, c.label, detail, vl);
        log(line);
        // Throttles chat and AdminWatch per player and per check: two flags 1 s apart give one
        // alert, the second only goes to the log.
        if (now - d.lastAlert[c.ordinal()] > 2500) {
            d.lastAlert[c.ordinal()] = now;
            AdminWatch.cheat(p, c.label + " (" + detail + ")");
            alert(class_2561.method_43470("[Hile] ").method_27695(class_124.field_1076, class_124.field_1067)
                    .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" » ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(c.label).method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470(" (" + detail + ")").method_27692(class_124.field_1080))
                    .method_10852(class_2561.method_43470(String.format(Locale.ROOT, " VL %.0f", vl))
                            .method_27692(class_124.field_1063)));
        }
        // Optional kick once the VL crosses the check's threshold; the VL is cleared on kick.
        if (c.kickAt >= 0 && vl >= c.kickAt && CommonConfig.get().antiCheatKick) {
            log(name + " ATILDI: " + c.label);
            AdminWatch.cheat(p, "OYUNDAN ATILDI: " + c.label);
            alert(class_2561.method_43470("[Hile] ").method_27695(class_124.field_1076, class_124.field_1067)
                    .method_10852(class_2561.method_43470(name + " oyundan atıldı: " + c.label)
                            .method_27692(class_124.field_1061)));
            d.vl[c.ordinal()] = 0;
            p.field_13987.method_52396(class_2561.method_43470("Daltevel hile koruması\n\n")
                    .method_27692(class_124.field_1076)
                    .method_10852(class_2561.method_43470(c.label + " tespit edildi.\n\n")
                            .method_27692(class_124.field_1061))
                    .method_10852(class_2561.method_43470("Bir yanlışlık olduğunu düşünüyorsan yöneticiye yaz.")
                            .method_27692(class_124.field_1080)));
        }
    }

    /** Live snapshot for the panel: buffers of at least 0.5 and whether anti-cheat is exempting the player. */
    public static JsonObject panel(class_3222 p) {
        // Uses get, not data(), so a panel query never creates state for an unknown player.
        JsonObject o = new JsonObject();
        Data d = DATA.get(p.method_5667());
        JsonArray a = new JsonArray();
        if (d != null) for (Check c : Check.values()) {
            double v = d.vl[c.ordinal()];
            if (v < 0.5) continue;
            JsonObject q = new JsonObject();
            q.addProperty("label", c.label);
            // Rounded to one decimal, e.g. 3.14159 becomes 3.1.
            q.addProperty("vl", Math.round(v * 10) / 10.0);
            q.addProperty("kick", c.kickAt);
            a.add(q);
        }
        o.add("checks", a);
        o.addProperty("exempt", skip(p));
        return o;
    }

    /**
     * Goes only to online players with permission level 3 who have not muted alerts.
     */
    static void alert(class_2561 c) {
        if (server == null) return;
        for (class_3222 op : server.method_3760().method_14571()) {
            if (op.method_5687(3) && !MUTED.contains(op.method_5667())) op.method_43496(c);
        }
    }

    /**
     * Synchronized so two callers cannot interleave lines in the file; write errors are swallowed
     * because the console line was already written.
     */
    static synchronized void log(String line) {
        Daltevel.LOG.warn("[Hile] {}", line);
        if (logPath == null) return;
        try {
            Files.writeString(logPath,
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                            + "  " + line + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException ignored) {
        }
    }

    // --- tick driver --------------------------------------------------------------------------

    private static void tick(MinecraftServer s) {
        // With anti-cheat off, levels also stop decaying and keep their values until it is turned
        // back on.
        if (!on()) return;
        // Once every 20 ticks. For example, a REACH level of 5.0 losing 0.15 a second reaches zero
        // after 34 seconds.
        boolean second = s.method_3780() % 20 == 0;
        for (class_3222 p : s.method_3760().method_14571()) {
            Data d = data(p);
            if (second) {
                for (Check c : Check.values()) d.vl[c.ordinal()] = Math.max(0, d.vl[c.ordinal()] - c.decay);
                combatSecond(p, d);
            }
            // PvpCheck, HitCheck and the no-swing check run before skip(), so they also cover
            // exempt players; only movement, timer and the mod-list notice are gated.
            PvpCheck.tick(p);
            HitCheck.tick(p, s.method_3780());

            // Three ticks after an attack: no arm swing since the attack counts as a no-swing hit.
            if (s.method_3780() - d.lastAttackTick == 3 && !p.method_7337()) {
                if (d.lastSwingTick < d.lastAttackTick) {
                    if ((d.swingBuf += 1) >= 6) {
                        flag(p, Check.BADPACKETS, 2.0, "el sallamadan vuruş (no-swing)");
                        d.swingBuf = 3;
                    }
                } else {
                    d.swingBuf = Math.max(0, d.swingBuf - 0.5);
                }
            }

            if (skip(p)) continue;
            MoveCheck.tick(p, d);

            // Packet-rate timer hits collected since the last tick.
            int t = d.timerHits.getAndSet(0);
            if (t > 0) {
                flag(p, Check.TIMER, 1.0, "paket hızı");
                MoveCheck.setback(p, d, false);
            }

            // Exact equality makes this a single check, 30 s at 20 ticks per second; a player
            // exempt on that one tick is never logged.
            if (!d.mods && s.method_3780() - d.joinTick == 600) {
                log(p.method_7334().getName() + ": mod listesi gelmedi (eski istemci?)");
            }
        }
    }

    // --- combat -------------------------------------------------------------------------------

    static boolean attack(class_3222 p, class_1297 target) {
        // Exempt players always get true, so their hits are never cancelled.
        if (!on() || p.method_7337() || p.method_7325()
                || !ServerGuard.authed(p) || p.method_29504()) return true;
        // Distance from the eyes to the nearest point of the target's grown box, found by clamping
        // each eye coordinate into the box. For example, eye x 0 against a box spanning x 2 to 3
        // gives x 2. It is recorded before the lobby test, so lobby hits still reach CombatStats.
        class_243 e0 = p.method_33571();
        class_238 b0 = target.method_5829().method_1014(target.method_5871());
        CombatStats.melee(p, target, e0.method_1022(new class_243(
                class_3532.method_15350(e0.field_1352, b0.field_1323, b0.field_1320),
                class_3532.method_15350(e0.field_1351, b0.field_1322, b0.field_1325),
                class_3532.method_15350(e0.field_1350, b0.field_1321, b0.field_1324))));
        if (ServerGuard.inLobby(p)) return true;
        Data d = data(p);
        int now = p.method_5682().method_3780();
        // PvpCheck's verdict is the starting value, and any later check can only turn it false;
        // here it gets the distance to the box centre.
        boolean ok = PvpCheck.attack(p, target, p.method_33571().method_1022(target.method_5829().method_1005()));
        // attacks is cleared every second in combatSecond, so the 21st attack in a second and
        // later ones are cancelled without a flag.
        if (++d.attacks > 20) ok = false; // more than 20 attacks within one second

        // Set before the checks below so the three-tick no-swing test in tick() sees every attack,
        // including cancelled ones.
        d.lastAttackTick = now;

        // Heuristic flags are muted under server lag, high ping or right after a teleport.
        boolean lag = p.method_5682().method_54832() > 60F || p.field_13987.method_52405() > 350
                || now - d.tpTick < 20;

        // Attacking with a menu/screen open.
        if (p.field_7512 != p.field_7498) {
            ok = false;
            if (!lag && (d.screenBuf += 1) >= 4) {
                flag(p, Check.AURA, 2.0, "sandık/menü açıkken vuruş");
                d.screenBuf = 2;
            }
        } else d.screenBuf = Math.max(0, d.screenBuf - 0.1);
        // Attacking while using an item.
        if (p.method_6115() && p.method_6048() > 3) {
            ok = false;
            if (!lag && (d.useBuf += 1) >= 5) {
                flag(p, Check.BADPACKETS, 2.0, "eşya kullanırken vuruş");
                d.useBuf = 3;
            }
        } else d.useBuf = Math.max(0, d.useBuf - 0.1);

        // Hit geometry and lag-compensated reach.
        HitCheck.Result r = HitCheck.check(p, target, now);

        // Allowed range; non-player targets get extra leeway for their own movement, scaled by ping.
        double range = p.method_55755();
        if (!(target instanceof class_3222)) {
            double v = Math.hypot(target.method_23317() - target.field_6014, target.method_23321() - target.field_5969)
                    + Math.abs(target.method_23318() - target.field_6036);
            range += Math.min(2.0, v * (p.field_13987.method_52405() / 50.0 + 3));
        }
        // Past range + 0.35 the buffer grows; past range + 1.0 the hit is cancelled even without a
        // flag. The weight grows with the overshoot: reach 4.0 against range 3.0 adds 1 + 2 × 1.0
        // = 3.0. The buffer is not lowered after a flag, so each further long hit flags again.
        if (r.reach() > range + 0.35) {
            if (r.reach() > range + 1.0) ok = false;
            if (!lag && (d.reachBuf += 1) >= 3) {
                flag(p, Check.REACH, 1.0 + (r.reach() - range) * 2,
                        String.format(Locale.ROOT, "%.2f blok (gecikme telafili)", r.reach()));
                ok = false;
            }
        } else d.reachBuf = Math.max(0, d.reachBuf - 0.2);

        // HitBox: the hit came without the player's look touching the target.
        if (!r.looked() && r.reach() > 0.8) {
            if (!lag && (d.hitboxBuf += 1) >= 4) {
                flag(p, Check.HITBOX, 2.0, "bakışı rakibe değmeden vuruş");
                ok = false;
            }
        } else d.hitboxBuf = Math.max(0, d.hitboxBuf - 0.25);

        // A full block between the eyes and the nearest point, the centre and the top of the target's box.
        class_243 eye = p.method_33571();
        class_238 box = target.method_5829().method_1014(target.method_5871());
        class_243 near = new class_243(class_3532.method_15350(eye.field_1352, box.field_1323, box.field_1320),
                class_3532.method_15350(eye.field_1351, box.field_1322, box.field_1325),
                class_3532.method_15350(eye.field_1350, box.field_1321, box.field_1324));
        // Hits closer than 1.2 blocks are never judged, and all three rays must be blocked, so a
        // target visible past any edge of the tested points passes.
        if (eye.method_1022(near) > 1.2
                && blocked(p, eye, near)
                && blocked(p, eye, box.method_1005())
                && blocked(p, eye, new class_243(box.method_1005().field_1352, box.field_1325 - 0.1,
                        box.method_1005().field_1350))) {
            ok = false;
            if (!lag && (d.wallBuf += 1) >= 3) {
                flag(p, Check.WALL, 1.5, "blok arkasından");
                d.wallBuf = 1;
            }
        } else d.wallBuf = Math.max(0, d.wallBuf - 0.2);

        // Multi-aura: too many different targets inside a 0.25 s window.
        while (!d.targets.isEmpty() && now - d.targets.peekFirst()[1] > 5) d.targets.pollFirst();
        d.targets.addLast(new int[]{target.method_5628(), now});
        Set<Integer> ids = new HashSet<>();
        for (int[] t : d.targets) ids.add(t[0]);
        if (ids.size() >= 5) {
            flag(p, Check.AURA, 3.0, ids.size() + " hedef 0,25 sn'de");
            ok = false;
        }
        return ok;
    }

    /**
     * Returns false when the ray hits no block. A full block whose hit point is within 0.3 of the
     * aim point is ignored, so the block the target stands on or against does not count.
     */
    private static boolean blocked(class_3222 p, class_243 from, class_243 to) {
        class_3965 r = p.method_37908().method_17742(new class_3959(
                from, to, class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348, p));
        if (r.method_17783() != class_239.class_240.field_1332) return false;
        class_2680 st = p.method_37908().method_8320(r.method_17777());
        // Only full blocks hit more than 0.3 short of the target count.
        return st.method_26216(p.method_37908(), r.method_17777())
                && r.method_17784().method_1022(to) > 0.3;
    }

    /** Every arm swing: no-swing detection, CPS and combat stats. */
    public static void swing(class_3222 p) {
        // Recorded before the exemptions so the no-swing test, which also runs for exempt players,
        // sees their swings.
        if (p.method_5682() != null) data(p).lastSwingTick = p.method_5682().method_3780();
        if (!on() || p.method_7337() || p.method_7325()
                || !ServerGuard.authed(p) || ServerGuard.inLobby(p)) return;
        CombatStats.swing(p);
        data(p).swings++;
    }

    /**
     * Over 24 swings in a second gives a strike; from the second strike in a row, each such second
     * flags. Any calmer second clears the strikes. Both counters are cleared here every second.
     */
    private static void combatSecond(class_3222 p, Data d) {
        if (d.swings > 24) {
            if (++d.cpsStrikes >= 2) flag(p, Check.CPS, 2.0, d.swings + " tık/sn");
        } else d.cpsStrikes = 0;
        d.swings = 0;
        d.attacks = 0;
    }

    // --- world --------------------------------------------------------------------------------

    /** Block-break starts: more than three within one tick are cancelled. */
    public static boolean blockAction(class_3222 p, boolean start) {
        // Only starts are counted. The fourth start in one tick flags once and every start past
        // three in that tick is refused.
        if (!start || skip(p)) return true;
        Data d = data(p);
        int now = p.method_5682().method_3780();
        if (d.actTick != now) { d.actTick = now; d.actCount = 0; }
        if (++d.actCount > 3) {
            if (d.actCount == 4) flag(p, Check.NUKER, 2.0, "bir anda çok blok");
            return false;
        }
        return true;
    }

    /** Block placements: more than two within one tick are cancelled. */
    public static boolean place(class_3222 p, boolean holdingBlock) {
        // The third placement in a tick flags once and every placement past two is refused;
        // without a block in hand nothing is counted.
        if (!holdingBlock || skip(p)) return true;
        Data d = data(p);
        int now = p.method_5682().method_3780();
        if (d.placeTick != now) { d.placeTick = now; d.placeCount = 0; }
        if (++d.placeCount > 2) {
            if (d.placeCount == 3) flag(p, Check.PLACE, 2.0, "bir anda çok blok");
            return false;
        }
        return true;
    }

    private static void mined(class_3222 p, class_2338 pos, class_2680 state) {
        if (skip(p)) return;
        Data d = data(p);
        long now = System.currentTimeMillis();
        // Epoch minute of the break, used as the stone bucket key.
        long min = now / 60_000;
        class_2248 b = state.method_26204();

        if (STONES.contains(b)) {
            // Adds to the newest bucket when it is still this minute, else opens a new one;
            // buckets more than 30 minutes old are dropped.
            if (!d.stone.isEmpty() && d.stone.peekLast()[0] == min) d.stone.peekLast()[1]++;
            else d.stone.addLast(new long[]{min, 1});
            while (!d.stone.isEmpty() && min - d.stone.peekFirst()[0] > 30) d.stone.pollFirst();
            return;
        }
        if (!RARE.contains(b)) return;

        // Kinds are kept apart so veins of one kind never absorb ores of the other.
        long kind = b == class_2246.field_22109 ? 1 : 0;
        while (!d.veins.isEmpty() && now - d.veins.peekFirst()[0] > 30 * 60_000) d.veins.pollFirst();

        // Ores within 4 blocks and 90 s of a known vein of the same kind belong to that vein.
        for (long[] v : d.veins) if (v[4] == kind && now - v[0] < 90_000
                && Math.abs(v[1] - pos.method_10263()) <= 4 && Math.abs(v[2] - pos.method_10264()) <= 4
                && Math.abs(v[3] - pos.method_10260()) <= 4) return;
        d.veins.addLast(new long[]{now, pos.method_10263(), pos.method_10264(), pos.method_10260(), kind});

        int veins = 0;
        for (long[] v : d.veins) if (v[4] == kind) veins++;
        long stone = 0;
        for (long[] s : d.stone) stone += s[1];
        // Example: 4 kind-0 veins and 200 stone in 30 minutes gives 50 stone per vein, below 60,
        // so it is suspicious. Stone is shared by both kinds, and at least one vein is assumed to
        // avoid dividing by zero.
        double per = (double) stone / Math.max(1, veins);

        boolean sus = kind == 0
                ? veins >= 4 && per < 60
                : veins >= 4 && per < 80;
        // At most one alert per 15 minutes per player; XRAY never kicks, so this only informs.
        if (sus && now - d.lastXrayAlert > 15 * 60_000) {
            d.lastXrayAlert = now;
            flag(p, Check.XRAY, 1.0, String.format(Locale.ROOT,
                    "30 dk'da %d %s damarı, damar başına %.0f taş",
                    veins, kind == 0 ? "elmas/zümrüt" : "antik kalıntı", per));
        }
    }

    // --- client mods --------------------------------------------------------------------------

    private static void mods(class_3222 p, List<String> list) {
        // Stored before the on() test, so /hile <isim> shows the list even with anti-cheat off.
        Data d = data(p);
        d.mods = true;
        d.modList = List.copyOf(list);
        if (!on()) return;
        List<String> bad = new ArrayList<>();
        for (String m : list) {
            String id = m.toLowerCase(Locale.ROOT);
            for (String b : BANNED) {
                // Each mod is reported once, at its first matching entry.
                boolean hit = b.length() <= 6 ? id.equals(b) : (id.equals(b) || id.contains(b));
                if (hit) { bad.add(m); break; }
            }
        }
        if (bad.isEmpty()) return;
        String name = p.method_7334().getName();
        log(name + " yasaklı mod: " + String.join(", ", bad));
        alert(class_2561.method_43470("[Hile] ").method_27695(class_124.field_1076, class_124.field_1067)
                .method_10852(class_2561.method_43470(name + " yasaklı modla girdi: " + String.join(", ", bad))
                        .method_27692(class_124.field_1061)));
        // The kick here is direct, so it happens whenever a banned mod is found and anti-cheat is
        // on, whatever the antiCheatKick setting says.
        p.field_13987.method_52396(class_2561.method_43470("Daltevel hile koruması\n\n")
                .method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470("İzin verilmeyen mod: " + String.join(", ", bad) + "\n\n")
                        .method_27692(class_124.field_1061))
                .method_10852(class_2561.method_43470("Bu modu kaldırıp tekrar gel.").method_27692(class_124.field_1080)));
    }

    // --- command ------------------------------------------------------------------------------

    private static void list(class_3222 to, MinecraftServer s) {
        // Only players with some level of at least 1 are listed, and levels are cut to whole
        // numbers, e.g. 2.9 shows as 2.
        List<class_2561> lines = new ArrayList<>();
        for (class_3222 p : s.method_3760().method_14571()) {
            Data d = data(p);
            StringBuilder b = new StringBuilder();
            for (Check c : Check.values()) if (d.vl[c.ordinal()] >= 1)
                b.append(c.label).append(' ').append((int) d.vl[c.ordinal()]).append("  ");
            if (b.length() > 0) lines.add(class_2561.method_43470(p.method_7334().getName() + ": ")
                    .method_27692(class_124.field_1068)
                    .method_10852(class_2561.method_43470(b.toString()).method_27692(class_124.field_1080)));
        }
        send(to, class_2561.method_43470("Hile koruması — " + (on() ? "açık" : "KAPALI")
                + (CommonConfig.get().antiCheatKick ? ", atma açık" : ", atma kapalı"))
                .method_27692(class_124.field_1076));
        if (lines.isEmpty()) send(to, class_2561.method_43470("Şu an şüpheli kimse yok.").method_27692(class_124.field_1060));
        for (class_2561 c : lines) send(to, c);
        send(to, class_2561.method_43470("/hile <isim> ayrıntı · /hile alarm bildirimleri aç/kapa · kayıt: world/daltevel_hile.log")
                .method_27692(class_124.field_1063));
    }

    private static void detail(class_3222 to, MinecraftServer s, String name) {
        // Looks the name up among online players; players that are offline get only an error line.
        class_3222 p = s.method_3760().method_14566(name);
        if (p == null) { send(to, class_2561.method_43470(name + " çevrimiçi değil.").method_27692(class_124.field_1061)); return; }
        Data d = data(p);
        send(to, class_2561.method_43470(p.method_7334().getName() + " — gecikme " + p.field_13987.method_52405() + " ms")
                .method_27692(class_124.field_1076));
        send(to, class_2561.method_43470("  Modlar (" + d.modList.size() + "): " + String.join(", ", d.modList))
                .method_27692(class_124.field_1063));
        // The kick threshold is shown only when positive, so checks at -1 and MOD at 0 show just
        // their level.
        for (Check c : Check.values()) send(to, class_2561.method_43470(String.format(Locale.ROOT, "  %s: %.1f%s",
                        c.label, d.vl[c.ordinal()],
                        c.kickAt > 0 ? " / " + (int) c.kickAt : ""))
                .method_27692(d.vl[c.ordinal()] >= 1 ? class_124.field_1061 : class_124.field_1080));
    }

    private static void savas(class_3222 to, String name) {
        // A null name is passed when no name argument was given.
        List<class_2561> lines = CombatStats.report(name);
        send(to, class_2561.method_43470("Savaş istatistiği (sunucu açıldığından beri, kayıt: world/daltevel_savas.log)")
                .method_27692(class_124.field_1076));
        if (lines.isEmpty()) send(to, class_2561.method_43470("Henüz veri yok.").method_27692(class_124.field_1080));
        for (class_2561 c : lines) send(to, c);
    }

    /**
     * A null recipient sends the text to the server log instead of a player.
     */
    private static void send(class_3222 to, class_2561 c) {
        if (to != null) to.method_43496(c);
        else Daltevel.LOG.info(c.getString());
    }

    static class_1937 world(class_3222 p) {
        return p.method_37908();
    }

    /**
     * Levels and alert times are indexed by ordinal, so adding a constant grows every new Data's
     * arrays automatically. A kickAt of -1 never kicks and a decay of 0 never lowers the level.
     */
    public enum Check {
        REACH("Uzaktan vuruş (reach)", 14, 0.15),
        AURA("Kill aura", 16, 0.15),
        HITBOX("Bakmadan vuruş (kill aura)", 16, 0.1),
        BADPACKETS("İmkânsız paket", 10, 0.02),
        WALL("Duvar arkasından vuruş", -1, 0.15),
        CPS("Otomatik tıklama", -1, 0.2),
        FLY("Uçma", 30, 0.25),
        SPEED("Hız hilesi", 30, 0.25),
        TIMER("Zaman hilesi (timer)", 30, 0.2),
        NOFALL("Düşme hasarı iptali", 20, 0.1),
        NUKER("Toplu kırma (nuker)", 18, 0.2),
        PLACE("Hızlı yerleştirme", 24, 0.2),
        AIM("Nişan hilesi (aimbot)", -1, 0.1),
        VELOCITY("Geri tepme iptali (anti-KB)", -1, 0.1),
        CRIT("Sahte kritik vuruş", -1, 0.1),
        BOW("Ok hilesi (bow aimbot/fastbow)", -1, 0.1),
        TOTEM("Otomatik totem", -1, 0.03),
        XRAY("Olası X-ray", -1, 0.0),
        MOD("Yasaklı mod", 0, 0.0);

        final String label;
        /** Kick when the VL reaches this (<0 disables the kick). */
        final double kickAt;
        /** VL removed every second. */
        final double decay;

        Check(String label, double kickAt, double decay) {
            this.label = label;
            this.kickAt = kickAt;
            this.decay = decay;
        }
    }
}
