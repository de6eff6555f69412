/*
 * Guards a server once server.method_3816() reports true on start. It loads accounts and saved
 * return positions, builds the lobby floor if its centre block is empty, and hooks player events
 * so that players who have not logged in cannot build, use items, chat or take damage in the lobby
 * world. Joining is split over ticks: join records due tick numbers in the static maps, and the
 * end-of-tick handler later kicks players without the client channel, moves players to the lobby
 * and asks for a password, enforces the login deadline, and sends dead players back to the lobby.
 * Password, recovery, travel and config packets arrive through network receivers that check the
 * active flag and the AUTHED set before doing anything.
 */
package com.daltevel.server;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.minigame.LobbyNpcs;
import com.daltevel.minigame.Minigames;
import com.daltevel.net.DaltevelNet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_5819;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class ServerGuard {

    /**
     * Key of the lobby world; inLobby, the damage hook, allowed, started and sendToLobby all
     * compare a world's key to it with ==.
     */
    public static final class_5321<class_1937> LOBBY =
            class_5321.method_29179(class_7924.field_41223, Daltevel.id("lobby"));
    /**
     * The half-block offsets put the player in the middle of the block at (0,64,0), which stands
     * on the floor that buildLobby lays at y=63.
     */
    private static final double SPAWN_X = 0.5, SPAWN_Y = 64.0, SPAWN_Z = 0.5;
    /**
     * Converted to ticks in afterJoin at 20 per second, so the deadline is 90 * 20 = 1800 ticks
     * after the delayed join.
     */
    private static final int LOGIN_SECONDS = 90;

    /**
     * UUIDs that have logged in during this session; authed() reads it, and it is emptied per
     * player on disconnect and fully on server stop.
     */
    private static final Set<UUID> AUTHED = ConcurrentHashMap.newKeySet();
    /**
     * Tick by which a player must log in; set in afterJoin, removed by loggedIn and on disconnect,
     * and tick() disconnects the player once the current tick is past it.
     */
    private static final Map<UUID, Integer> LOGIN_DEADLINE = new HashMap<>();
    /**
     * Wrong password and wrong recovery code attempts share this counter, so five failures of
     * either kind together end the connection; only loggedIn removes an entry, not disconnect.
     */
    private static final Map<UUID, Integer> FAILS = new HashMap<>();
    /**
     * Tick at which afterJoin runs for a joined player; join puts the current tick plus 2 here.
     */
    private static final Map<UUID, Integer> PENDING_JOIN = new HashMap<>();
    /**
     * Tick at which a player who respawned after death is moved to the lobby; the respawn hook
     * puts the current tick plus 1 here.
     */
    private static final Map<UUID, Integer> RESPAWN = new HashMap<>();
    /**
     * Tick at which a player without the client channel is disconnected; join puts the current
     * tick plus 1 here instead of kicking inside the join callback.
     */
    private static final Map<UUID, Integer> KICK = new HashMap<>();

    /**
     * Used only to read and write the lobby JSON file of saved positions.
     */
    private static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder()
            .setPrettyPrinting().create();
    /**
     * Last position outside the lobby, keyed by p.method_5845(); travel choice 0 returns the
     * player there. Replaced as a whole when the file loads with a non-null result.
     */
    private static Map<String, Last> lasts = new HashMap<>();
    /**
     * Set in started; while it is null saveLasts does nothing.
     */
    private static java.nio.file.Path lastsPath;
    /**
     * True only after started sees server.method_3816(); when false every hook and handler here
     * lets the game run unchanged.
     */
    private static boolean active;

    private ServerGuard() {}

    public static boolean active() { return active; }

    /**
     * Returns true whenever the guard is inactive or the config has auth off, so callers can use
     * it unconditionally; only otherwise does AUTHED membership decide.
     */
    public static boolean authed(class_1657 p) {
        return !active || !CommonConfig.get().auth || AUTHED.contains(p.method_5667());
    }

    /**
     * False whenever the guard is inactive, even for a player who is in the lobby world.
     */
    public static boolean inLobby(class_1657 p) {
        return active && p.method_37908().method_27983() == LOBBY;
    }

    /**
     * Registers every hook, receiver and command; the handlers read the static state, so nothing
     * acts until started has set active.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(ServerGuard::started);
        // Positions are saved only when active, because lastsPath was never set otherwise;
        // clearing AUTHED means no player counts as logged in when a later start begins.
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            if (active) saveLasts();
            active = false;
            AUTHED.clear();
        });
        ServerPlayConnectionEvents.JOIN.register((h, s, server) -> join(h.field_14140, server));
        // Drops the player's pending queues and login state; FAILS is kept, so wrong attempts add
        // up across reconnects until a successful login.
        ServerPlayConnectionEvents.DISCONNECT.register((h, s) -> {
            UUID id = h.field_14140.method_5667();
            AUTHED.remove(id); LOGIN_DEADLINE.remove(id);
            PENDING_JOIN.remove(id); RESPAWN.remove(id); KICK.remove(id);
        });
        ServerTickEvents.END_SERVER_TICK.register(ServerGuard::tick);

        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.AuthSubmit.ID, (pl, c) ->
                submit(c.player(), pl.password(), pl.confirm()));
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.AuthRecover.ID, (pl, c) ->
                recover(c.player(), pl.mode(), pl.code(), pl.password()));
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.Travel.ID, (pl, c) ->
                travel(c.player(), pl.choice()));

        // Only an active, logged-in player passing method_5687(3) may replace the shared config;
        // the new JSON is then pushed to every online player. If parsing throws, replace is
        // skipped and the old config stays.
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.ServerConfigSet.ID, (pl, c) -> {
            class_3222 p = c.player();
            if (!active || !authed(p) || !p.method_5687(3)) return;
            try {
                CommonConfig.replace(CommonConfig.fromJson(pl.json()));
                Daltevel.LOG.info("{} sunucu ayarlarını değiştirdi.", p.method_7334().getName());
                for (class_3222 o : c.server().method_3760().method_14571()) {
                    sendConfig(o);
                }
            } catch (Exception e) {
                Daltevel.LOG.warn("Geçersiz ayar paketi: {}", p.method_7334().getName(), e);
            }
        });

        // Every living entity, not only players, is spared damage in the lobby world while the
        // guard is active.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((e, src, amt) ->
                !active || e.method_37908().method_27983() != LOBBY);

        // Only respawns with alive false are queued, and the lobby move waits until the next tick
        // in tick() rather than happening inside the callback.
        ServerPlayerEvents.AFTER_RESPAWN.register((oldP, newP, alive) -> {
            if (active && !alive && CommonConfig.get().lobby) {
                RESPAWN.put(newP.method_5667(), newP.method_5682().method_3780() + 1);
            }
        });

        PlayerBlockBreakEvents.BEFORE.register((w, p, pos, st, be) -> allowed(p));
        AttackBlockCallback.EVENT.register((p, w, hand, pos, dir) ->
                allowed(p) ? class_1269.field_5811 : class_1269.field_5814);
        UseBlockCallback.EVENT.register((p, w, hand, hit) ->
                allowed(p) ? class_1269.field_5811 : class_1269.field_5814);
        // Entities for which LobbyNpcs.is holds stay attackable and usable even by players that
        // allowed() rejects, so lobby NPCs work before login and outside creative.
        AttackEntityCallback.EVENT.register((p, w, hand, e, hit) ->
                allowed(p) || LobbyNpcs.is(e) ? class_1269.field_5811 : class_1269.field_5814);
        UseEntityCallback.EVENT.register((p, w, hand, e, hit) ->
                allowed(p) || LobbyNpcs.is(e) ? class_1269.field_5811 : class_1269.field_5814);
        UseItemCallback.EVENT.register((p, w, hand) ->
                allowed(p) ? class_1271.method_22430(class_1799.field_8037)
                        : class_1271.method_22431(p.method_5998(hand)));

        // Chat from a player who has not logged in is dropped; authed is true for everyone when
        // the guard is inactive or auth is off.
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((msg, sender, params) -> authed(sender));

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Both names run the same handler, which travels with choice 4: to the lobby, or out
            // of a minigame.
            for (String name : new String[]{"lobi", "lobby"}) {
                dispatcher.register(class_2170.method_9247(name).executes(c -> {
                    class_3222 p = c.getSource().method_9207();
                    if (!active) {
                        c.getSource().method_9213(class_2561.method_43470("Lobi sadece Daltevel sunucusunda var."));
                        return 0;
                    }
                    travel(p, 4);
                    return 1;
                }));
            }
            // Gives an authed, registered player a fresh recovery code; anyone else gets return
            // value 0 with no message.
            dispatcher.register(class_2170.method_9247("kurtarmakodu").executes(c -> {
                class_3222 p = c.getSource().method_9207();
                if (!authed(p) || !Accounts.registered(p.method_7334().getName())) return 0;
                showRecoveryCode(p, Accounts.newRecoveryCode(p.method_7334().getName()),
                        "Yeni kurtarma kodun (eskisi artık geçersiz):");
                return 1;
            }));
            // Both arguments are single words, so a password set here cannot contain spaces; the
            // old password must match and the new one needs at least 4 characters.
            dispatcher.register(class_2170.method_9247("sifredegistir")
                    .then(class_2170.method_9244("eski", StringArgumentType.word())
                    .then(class_2170.method_9244("yeni", StringArgumentType.word()).executes(c -> {
                class_3222 p = c.getSource().method_9207();
                String n = p.method_7334().getName();
                if (!Accounts.check(n, StringArgumentType.getString(c, "eski"))) {
                    c.getSource().method_9213(class_2561.method_43470("Eski şifre yanlış."));
                    return 0;
                }
                String y = StringArgumentType.getString(c, "yeni");
                if (y.length() < 4) {
                    c.getSource().method_9213(class_2561.method_43470("Yeni şifre en az 4 karakter olmalı."));
                    return 0;
                }
                Accounts.setPassword(n, y);
                c.getSource().method_9226(() -> class_2561.method_43470("Şifren değiştirildi.")
                        .method_27692(class_124.field_1060), false);
                return 1;
            }))));
            // Both the root and the subcommand require level 3; removing the account makes the
            // named player register again on the next login, and the result is 1 only if an
            // account existed.
            dispatcher.register(class_2170.method_9247("daltevel").requires(s -> s.method_9259(3))
                    .then(class_2170.method_9247("sifresifirla").requires(s -> s.method_9259(3))
                    .then(class_2170.method_9244("oyuncu", StringArgumentType.word()).executes(c -> {
                String n = StringArgumentType.getString(c, "oyuncu");
                boolean ok = Accounts.remove(n);
                c.getSource().method_9226(() -> class_2561.method_43470(ok
                        ? n + " adlı oyuncunun şifresi silindi; bir sonraki girişte yeniden kayıt olacak."
                        : n + " kayıtlı değil."), true);
                return ok ? 1 : 0;
            }))));
        });
    }

    /**
     * Inactive guard allows everything, a player not logged in is refused everything, and in the
     * lobby a player needs both method_5687(2) and method_7337(); a logged-in player elsewhere is
     * always allowed.
     */
    private static boolean allowed(class_1657 p) {
        if (!active) return true;
        if (!authed(p)) return false;
        if (p.method_37908().method_27983() == LOBBY)
            return p.method_5687(2) && p.method_7337();
        return true;
    }

    /**
     * Runs once the server has started. Order matters: accounts and saved positions load first, so
     * the lobby-world check can return early without leaving them unloaded, and Beds.load and the
     * status log run only when the lobby world exists.
     */
    private static void started(MinecraftServer server) {
        active = server.method_3816();
        if (!active) return;
        Accounts.load();
        lastsPath = server.method_27050(class_5218.field_24188).resolve("daltevel_lobby.json");
        if (java.nio.file.Files.exists(lastsPath)) {
            try (java.io.Reader r = java.nio.file.Files.newBufferedReader(lastsPath,
                    java.nio.charset.StandardCharsets.UTF_8)) {
                Map<String, Last> m = GSON.fromJson(r, new com.google.gson.reflect.TypeToken<
                        Map<String, Last>>(){}.getType());
                // Gson yields null for an empty file, in which case the existing map is kept.
                if (m != null) lasts = m;
            } catch (Exception e) {
                // A file that fails to parse is handed to keepUnreadable and the map stays as it
                // was, so players just have no saved spot.
                Daltevel.LOG.error("daltevel_lobby.json okunamadı", e);
                Daltevel.keepUnreadable(lastsPath);
            }
        }
        class_3218 lobby = server.method_3847(LOBBY);
        if (lobby == null) {
            Daltevel.LOG.error("Lobi boyutu yüklenemedi (daltevel:lobby). Lobi kapalı.");
            return;
        }
        // The lobby is built only when the floor block under the spawn, at (0,63,0), passes
        // method_26215, so an existing lobby is not rebuilt on every start.
        if (lobby.method_8320(class_2338
                .method_49637(SPAWN_X, 63, SPAWN_Z)).method_26215()) buildLobby(lobby);
        Beds.load(server);
        Daltevel.LOG.info("Daltevel sunucu koruması açık (mod zorunlu: {}, giriş: {}, lobi: {})",
                CommonConfig.get().requireClientMod, CommonConfig.get().auth, CommonConfig.get().lobby);
    }

    /**
     * Rewrites the whole map on each call; sendToLobby calls it on every change and server stop
     * calls it once. Write errors are logged and not rethrown.
     */
    private static void saveLasts() {
        if (lastsPath == null) return;
        try (java.io.Writer w = java.nio.file.Files.newBufferedWriter(lastsPath,
                java.nio.charset.StandardCharsets.UTF_8)) {
            GSON.toJson(lasts, w);
        } catch (Exception e) {
            Daltevel.LOG.error("daltevel_lobby.json kaydedilemedi", e);
        }
    }

    /**
     * Lays a disc of radius 16.5 at y=63 around the origin, picking the block by distance d from
     * the centre: rim above 15.5, a ring between 11.4 and 12.6, a ring between 5.4 and 6.4, and a
     * base block elsewhere. For example x=12, z=0 gives d=12, which falls in the outer ring.
     */
    private static void buildLobby(class_3218 w) {
        Daltevel.LOG.info("Lobi inşa ediliyor...");
        int y = 63;
        for (int x = -18; x <= 18; x++) for (int z = -18; z <= 18; z++) {
            double d = Math.sqrt(x * x + z * z);
            if (d > 16.5) continue;
            class_2338 p = new class_2338(x, y, z);
            class_2680 s;
            if (d > 15.5) s = class_2246.field_28892.method_9564();
            else if (d > 11.4 && d < 12.6) s = class_2246.field_10426.method_9564();
            else if (d > 5.4 && d < 6.4) s = class_2246.field_10235.method_9564();
            else s = class_2246.field_9978.method_9564();
            w.method_8652(p, s, 2);
            // Layers under the floor shrink toward the rim: at d=0 this is 16.5 * 0.6 = 9.9,
            // truncated to 9 layers; at d=16 it is 0.3, raised to 1. The lowest layer uses a
            // different block.
            int depth = (int) Math.max(1, (16.5 - d) * 0.6);
            for (int dy = 1; dy <= depth; dy++)
                w.method_8652(p.method_10087(dy), dy == depth ? class_2246.field_27159.method_9564()
                        : class_2246.field_28888.method_9564(), 2);
            // Rim cells also get a block one above the floor.
            if (d > 15.5 && d <= 16.5) w.method_8652(p.method_10084(), class_2246.field_10399.method_9564(), 2);
        }
        // Eight floor blocks at radius 9 every 45 degrees, e.g. (9,63,0) for i=0, and eight blocks
        // one up at radius 14 shifted by 22.5 degrees, e.g. near (12.9,64,5.4) for i=0.
        for (int i = 0; i < 8; i++) {
            double a = i * Math.PI / 4;
            w.method_8652(class_2338.method_49637(Math.cos(a) * 9, y, Math.sin(a) * 9),
                    class_2246.field_10174.method_9564(), 2);
            w.method_8652(class_2338.method_49637(Math.cos(a + Math.PI / 8) * 14, y + 1,
                    Math.sin(a + Math.PI / 8) * 14), class_2246.field_10455.method_9564(), 2);
        }
        // Six two-block columns at radius 3.5, one every 60 degrees, at y=64 and y=65.
        for (int i = 0; i < 6; i++) {
            double a = i * Math.PI / 3;
            class_2338 p = class_2338.method_49637(Math.cos(a) * 3.5, y + 1, Math.sin(a) * 3.5);
            w.method_8652(p, class_2246.field_27159.method_9564(), 2);
            w.method_8652(p.method_10084(), class_2246.field_27161.method_9564(), 2);
        }
        w.method_8652(new class_2338(0, y, 0), class_2246.field_10174.method_9564(), 2);
        // method_8554 is given (0,64,0), the block above the centre, with angle 0.
        w.method_8554(new class_2338(0, 64, 0), 0f);
    }


    /**
     * Runs inside the join callback, so its heavier work is deferred: a missing client channel
     * schedules a kick one tick later, and everyone else gets afterJoin two ticks later. AUTHED is
     * cleared first so an earlier login never carries over.
     */
    private static void join(class_3222 p, MinecraftServer server) {
        if (!active) return;
        CommonConfig cfg = CommonConfig.get();

        if (cfg.requireClientMod && !ServerPlayNetworking.canSend(p, DaltevelNet.MorphSync.ID)) {
            AUTHED.remove(p.method_5667());
            KICK.put(p.method_5667(), server.method_3780() + 1);
            return;
        }
        AUTHED.remove(p.method_5667());

        // Session resume: the account's stored IP must equal the current one and its last login
        // must be newer than authSessionHours. For example 12 hours gives 12 * 3,600,000 =
        // 43,200,000 ms.
        if (cfg.auth && cfg.authSessionHours > 0) {
            Accounts.Account a = Accounts.get(p.method_7334().getName());
            if (a != null && java.util.Objects.equals(a.ip, p.method_14209())
                    && System.currentTimeMillis() - a.lastLogin < cfg.authSessionHours * 3600_000L) {
                AUTHED.add(p.method_5667());
            }
        }
        sendConfig(p);
        PENDING_JOIN.put(p.method_5667(), server.method_3780() + 2);
    }

    /**
     * The lobby move comes first with announce false, so no menu is sent yet. Players not logged
     * in get a deadline and a prompt saying whether they must register; others get the menu, and
     * afterAuth only runs when auth is on.
     */
    private static void afterJoin(class_3222 p, MinecraftServer server) {
        CommonConfig cfg = CommonConfig.get();
        if (cfg.lobby) sendToLobby(p, server, false);
        if (cfg.auth && !AUTHED.contains(p.method_5667())) {
            LOGIN_DEADLINE.put(p.method_5667(), server.method_3780() + LOGIN_SECONDS * 20);
            ServerPlayNetworking.send(p, new DaltevelNet.AuthRequest(
                    Accounts.registered(p.method_7334().getName()), LOGIN_SECONDS));
        } else {
            sendMenu(p, cfg.lobby);
            if (cfg.auth) afterAuth(p);
        }
    }

    /**
     * Ignored unless auth is on and the player has not logged in yet. An unregistered name
     * registers with a 4 to 64 character password that matches confirm; for a registered name
     * confirm is not read.
     */
    private static void submit(class_3222 p, String pw, String confirm) {
        if (!active || !CommonConfig.get().auth || AUTHED.contains(p.method_5667())) return;
        String name = p.method_7334().getName();
        boolean reg = Accounts.registered(name);
        if (!reg) {
            if (pw.length() < 4 || pw.length() > 64) {
                ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false, "Şifre 4-64 karakter olmalı."));
                return;
            }
            if (!pw.equals(confirm)) {
                ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false, "Şifreler aynı değil."));
                return;
            }
            Accounts.setPassword(name, pw);
            Daltevel.LOG.info("{} kayıt oldu.", name);
        } else if (!Accounts.check(name, pw)) {
            // The fifth wrong attempt disconnects; before that the reply shows 5 - f attempts
            // left, e.g. 3 after the second failure.
            int f = FAILS.merge(p.method_5667(), 1, Integer::sum);
            Daltevel.LOG.warn("{} yanlış şifre girdi ({}. deneme, IP {})", name, f, p.method_14209());
            if (f >= 5) p.field_13987.method_52396(class_2561.method_43470("Çok fazla yanlış şifre denemesi."));
            else ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false,
                    "Şifre yanlış. (" + (5 - f) + " hakkın kaldı)"));
            return;
        }
        loggedIn(p, reg ? "Tekrar hoş geldin, " + name + "!" : "Kayıt oldun, hoş geldin " + name + "!");
    }

    /**
     * AUTHED is set before sendMenu and afterAuth so they see the player as logged in, and the
     * deadline is removed so tick() stops the kick. Accounts.touch stores the IP and time that
     * join later checks for session resume.
     */
    private static void loggedIn(class_3222 p, String welcome) {
        String name = p.method_7334().getName();
        AUTHED.add(p.method_5667());
        LOGIN_DEADLINE.remove(p.method_5667());
        FAILS.remove(p.method_5667());
        Accounts.touch(name, p.method_14209());
        ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(true, welcome));
        p.method_31548().method_5431();
        p.field_7512.method_34252();
        sendMenu(p, inLobby(p));
        afterAuth(p);
    }

    /**
     * Gives a registered player a first recovery code if none exists, withdraws any reset request
     * since the player got in, and shows an operator every pending reset request.
     */
    private static void afterAuth(class_3222 p) {
        String name = p.method_7334().getName();
        if (Accounts.registered(name) && !Accounts.hasRecovery(name)) {
            showRecoveryCode(p, Accounts.newRecoveryCode(name),
                    "Şifreni unutursan bu kurtarma koduyla sıfırlarsın. Bir yere yaz!");
        }
        if (Accounts.get(name) != null && Accounts.get(name).resetRequested > 0)
            Accounts.requestReset(name, false);
        if (p.method_5687(3))
            for (String n : Accounts.pendingResets()) notifyResetRequest(p, n);
    }

    /**
     * A null code prints nothing; otherwise the code is shown with a clickable part whose hover
     * text offers copying it to the clipboard.
     */
    private static void showRecoveryCode(class_3222 p, String code, String title) {
        if (code == null) return;
        p.method_43496(class_2561.method_43470("⚿ " + title).method_27692(class_124.field_1065));
        p.method_43496(class_2561.method_43470("   " + code + "  ")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470("[Kopyala]").method_27694(s -> s.method_10977(class_124.field_1060)
                        .method_10958(new class_2558(
                                class_2558.class_2559.field_21462, code))
                        .method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                class_2561.method_43470("Panoya kopyala"))))));
        p.method_43496(class_2561.method_43470("   Kimseyle paylaşma. Yenisini almak için: /kurtarmakodu")
                .method_27692(class_124.field_1080));
    }

    /**
     * The clickable part carries "/daltevel sifresifirla" with the player's name, and its hover
     * text warns the operator to confirm who is asking.
     */
    private static void notifyResetRequest(class_3222 op, String name) {
        op.method_43496(class_2561.method_43470("⚿ " + name + " şifresini unuttu ve sıfırlama istedi. ")
                .method_27692(class_124.field_1054)
                .method_10852(class_2561.method_43470("[Şifresini sıfırla]").method_27694(s -> s.method_10977(class_124.field_1060)
                        .method_10958(new class_2558(
                                class_2558.class_2559.field_11745,
                                "/daltevel sifresifirla " + name))
                        .method_10949(new class_2568(
                                class_2568.class_5247.field_24342,
                                class_2561.method_43470("Gerçekten o oyuncu olduğundan emin ol. "
                                        + "Sıfırlanınca bir sonraki girişte yeni şifre belirler."))))));
    }

    /**
     * Only for registered players who have not logged in. Mode 1 asks operators for a reset; any
     * other mode tries to reset with the recovery code.
     */
    private static void recover(class_3222 p, int mode, String code, String pw) {
        if (!active || !CommonConfig.get().auth || AUTHED.contains(p.method_5667())) return;
        String name = p.method_7334().getName();
        if (!Accounts.registered(name)) return;

        if (mode == 1) {
            // Only the first request logs and notifies operators; repeated requests get the same
            // reply without notifying anyone again.
            if (Accounts.get(name).resetRequested == 0) {
                Accounts.requestReset(name, true);
                Daltevel.LOG.warn("{} şifresini unuttu, yönetici sıfırlaması istedi (IP {})",
                        name, p.method_14209());
                // The requester is excluded, and only logged-in operators passing method_5687(3)
                // are notified.
                for (class_3222 op : p.method_5682().method_3760().method_14571())
                    if (op != p && authed(op) && op.method_5687(3))
                        notifyResetRequest(op, name);
            }
            ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false,
                    "✔ İsteğin yöneticiye iletildi. Sıfırlanınca yeni şifre belirlersin."));
            return;
        }

        // The length rule is checked before the code, so a bad password length does not use up an
        // attempt.
        if (pw.length() < 4 || pw.length() > 64) {
            ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false, "Yeni şifre 4-64 karakter olmalı."));
            return;
        }
        if (!Accounts.checkRecovery(name, code)) {
            // Shares FAILS with submit, so wrong passwords and wrong codes count toward the same
            // limit of five.
            int f = FAILS.merge(p.method_5667(), 1, Integer::sum);
            Daltevel.LOG.warn("{} yanlış kurtarma kodu girdi ({}. deneme, IP {})", name, f, p.method_14209());
            if (f >= 5) p.field_13987.method_52396(class_2561.method_43470("Çok fazla yanlış deneme."));
            else ServerPlayNetworking.send(p, new DaltevelNet.AuthResult(false,
                    Accounts.hasRecovery(name)
                            ? "Kurtarma kodu yanlış. (" + (5 - f) + " hakkın kaldı)"
                            : "Bu hesabın kurtarma kodu yok — yöneticiden sıfırlama iste."));
            return;
        }
        Accounts.setPassword(name, pw);
        Daltevel.LOG.info("{} şifresini kurtarma koduyla sıfırladı (IP {})", name, p.method_14209());
        // Login happens before the new code is shown, because the old code was just used.
        loggedIn(p, "Şifren yenilendi, hoş geldin " + name + "!");
        showRecoveryCode(p, Accounts.newRecoveryCode(name), "Eski kodun kullanıldı. Yeni kurtarma kodun:");
    }

    /**
     * Skipped when the client cannot receive the config channel; the flag tells the client whether
     * the player passes method_5687(3), the same check the config receiver enforces.
     */
    public static void sendConfig(class_3222 p) {
        if (ServerPlayNetworking.canSend(p, DaltevelNet.ServerConfigSync.ID))
            ServerPlayNetworking.send(p, new DaltevelNet.ServerConfigSync(
                    CommonConfig.toJson(), p.method_5687(3)));
    }

    /**
     * The menu may only open when the player is actually in the lobby; where stays empty when no
     * position is saved.
     */
    static void sendMenu(class_3222 p, boolean open) {
        Last l = lasts.get(p.method_5845());
        String where = l == null ? "" : prettyDim(l.dim);
        ServerPlayNetworking.send(p, new DaltevelNet.LobbyMenu(
                inLobby(p), l != null, Beds.labels(p), where, open && inLobby(p)));
    }

    /**
     * Three standard dimension ids get Turkish labels; any other id is shown as its raw string.
     */
    private static String prettyDim(String dim) {
        return switch (dim) {
            case "minecraft:overworld" -> "Yer üstü";
            case "minecraft:the_nether" -> "Nether";
            case "minecraft:the_end" -> "End";
            default -> dim;
        };
    }

    /**
     * Skipped when the player has no server; otherwise announces the menu and keeps the saved
     * position.
     */
    public static void toLobby(class_3222 p) {
        if (p.method_5682() != null)
            sendToLobby(p, p.method_5682(), true, true);
    }

    private static void sendToLobby(class_3222 p, MinecraftServer server, boolean announce) {
        sendToLobby(p, server, announce, true);
    }

    /**
     * With keepLast false the saved spot is dropped and the file rewritten only if an entry
     * existed. Otherwise a new spot is saved only outside the lobby and outside minigames, so
     * lobby coordinates never overwrite a real return point.
     */
    private static void sendToLobby(class_3222 p, MinecraftServer server,
                                    boolean announce, boolean keepLast) {
        class_3218 lobby = server.method_3847(LOBBY);
        if (lobby == null) return;
        if (!keepLast) {
            if (lasts.remove(p.method_5845()) != null) saveLasts();
        } else if (p.method_37908().method_27983() != LOBBY && !Minigames.inGames(p)) {
            Last l = new Last();
            l.dim = p.method_37908().method_27983().method_29177().toString();
            l.x = p.method_23317(); l.y = p.method_23318(); l.z = p.method_23321();
            l.yaw = p.method_36454(); l.pitch = p.method_36455();
            lasts.put(p.method_5845(), l);
            saveLasts();
        }
        p.method_5848();
        // Arrives at the lobby spawn facing yaw 180, and field_6017 is reset right after the move.
        p.method_14251(lobby, SPAWN_X, SPAWN_Y, SPAWN_Z, 180f, 0f);
        p.field_6017 = 0f;
        if (announce) sendMenu(p, true);
    }

    /**
     * Choice 4 goes to the lobby or leaves a minigame; 0 returns to the saved spot, 1 to the bed,
     * 2 to world spawn, 3 to a random place, and 10 and up to a saved bed. All choices except 4
     * work only from the lobby.
     */
    private static void travel(class_3222 p, int choice) {
        if (!active || !authed(p)) return;
        MinecraftServer server = p.method_5682();
        if (server == null) return;

        if (choice == 4 && Minigames.inGames(p)) {
            Minigames.leave(p);
            return;
        }
        if (choice == 4) {
            if (inLobby(p)) { sendMenu(p, true); return; }
            // Refused while field_6235 is above 0, field_6017 is above 3, method_5809() holds or
            // method_6081() is set; the message says the player is taking damage or falling.
            if (p.field_6235 > 0 || p.field_6017 > 3 || p.method_5809()
                    || p.method_6081() != null) {
                p.method_7353(class_2561.method_43470("Şu an lobiye dönemezsin (hasar alıyorsun ya da düşüyorsun).")
                        .method_27692(class_124.field_1061), true);
                return;
            }
            sendToLobby(p, server, true);
            return;
        }
        if (!inLobby(p)) return;
        class_3218 ow = server.method_30002();
        switch (choice) {
            case 0 -> {
                Last l = lasts.get(p.method_5845());
                // A saved dimension that no longer resolves to a loaded world falls back to world
                // spawn, as does having no saved spot.
                class_3218 w = l == null ? null : server.method_3847(class_5321.method_29179(
                        class_7924.field_41223, class_2960.method_60654(l.dim)));
                if (l == null || w == null) {
                    toSpawn(p, ow);
                    return;
                }
                p.method_14251(w, l.x, l.y, l.z, l.yaw, l.pitch);
            }
            case 1 -> {
                if (p.method_26280() == null) {
                    p.method_7353(class_2561.method_43470("Henüz bir evin (yatağın) yok — dünya başlangıcına gönderiliyorsun.")
                            .method_27692(class_124.field_1054), false);
                    toSpawn(p, ow);
                    return;
                }
                // If the result's comp_2825() holds, the message tells the player the bed is
                // broken or blocked and sends them to world spawn instead.
                var t = p.method_60590(true, class_5454.field_52245);
                if (t.comp_2825()) {
                    p.method_7353(class_2561.method_43470("Yatağın kırılmış ya da önü kapalı — dünya başlangıcına gönderiliyorsun.")
                            .method_27692(class_124.field_1054), false);
                    toSpawn(p, ow);
                    return;
                }
                p.method_5731(t);
            }
            case 2 -> toSpawn(p, ow);
            case 3 -> randomSpot(p, ow);
            default -> {
                // choices from 10 upward pick a saved bed by index
                if (choice >= 10 && Beds.go(p, choice - 10)) break;
                // Unknown choices and a failed bed jump reopen the menu and skip the post-travel
                // reset below.
                sendMenu(p, true); return;
            }
        }
        // Reached only after a successful move; the packet tells the client it has left the lobby.
        p.field_6017 = 0f;
        ServerPlayNetworking.send(p, new DaltevelNet.LobbyMenu(false, true, List.of(), "", false));
    }

    /**
     * Uses the world spawn column, takes its top from heightmap field_13203, centres on the block
     * and keeps the player's yaw.
     */
    private static void toSpawn(class_3222 p, class_3218 ow) {
        class_2338 s = ow.method_43126();
        int y = ow.method_8624(class_2902.class_2903.field_13203, s.method_10263(), s.method_10260());
        p.method_14251(ow, s.method_10263() + .5, y, s.method_10260() + .5, p.method_36454(), 0f);
    }

    /**
     * Up to 16 tries at a uniform angle and a distance from 400 to 3000 blocks from spawn; e.g. a
     * second draw of 0.5 gives 400 + 0.5 * 2600 = 1700. Points outside the world border are
     * skipped.
     */
    private static void randomSpot(class_3222 p, class_3218 ow) {
        class_5819 r = ow.field_9229;
        class_2338 s = ow.method_43126();
        for (int i = 0; i < 16; i++) {
            double a = r.method_43058() * Math.PI * 2;
            double d = 400 + r.method_43058() * 2600;
            int x = class_3532.method_15357(s.method_10263() + Math.cos(a) * d);
            int z = class_3532.method_15357(s.method_10260() + Math.sin(a) * d);
            if (!ow.method_8621().method_35317(x, z)) continue;
            // Loads the chunk, x >> 4 and z >> 4 (e.g. 1700 >> 4 = 106), before reading the
            // heightmap so the height is real.
            ow.method_8497(x >> 4, z >> 4);
            int y = ow.method_8624(class_2902.class_2903.field_13197, x, z);
            class_2338 below = new class_2338(x, y - 1, z);
            // Accepts only a spot whose block below has no fluid, passes method_26212, and whose y
            // is at least ow.method_8615(); if all 16 tries fail the player goes to world spawn.
            if (ow.method_8316(below).method_15769() && ow.method_8320(below)
                    .method_26212(ow, below) && y >= ow.method_8615()) {
                p.method_14251(ow, x + .5, y, z + .5, p.method_36454(), 0f);
                p.method_7353(class_2561.method_43470("Rastgele bir yere ışınlandın. İyi keşifler!")
                        .method_27692(class_124.field_1075), true);
                return;
            }
        }
        p.method_7353(class_2561.method_43470("Güvenli bir yer bulunamadı, dünya başlangıcına gönderiliyorsun.")
                .method_27692(class_124.field_1054), false);
        toSpawn(p, ow);
    }


    /**
     * Queue entries are removed once their tick is reached; a player who has gone offline is
     * simply dropped. The loop over online players then handles tracking, login limits and lobby
     * upkeep.
     */
    private static void tick(MinecraftServer server) {
        if (!active) return;
        int now = server.method_3780();

        if (!PENDING_JOIN.isEmpty()) {
            var it = PENDING_JOIN.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                if (now < e.getValue()) continue;
                it.remove();
                class_3222 p = server.method_3760().method_14602(e.getKey());
                if (p != null) afterJoin(p, server);
            }
        }

        if (!KICK.isEmpty()) {
            var it = KICK.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                if (now < e.getValue()) continue;
                it.remove();
                class_3222 p = server.method_3760().method_14602(e.getKey());
                if (p != null) p.field_13987.method_52396(
                        class_2561.method_43470("Bu sunucuya girmek için ")
                                .method_10852(class_2561.method_43470("Daltevel").method_27695(class_124.field_1076, class_124.field_1067))
                                .method_27693(" modu gerekli.\n\n")
                                .method_10852(class_2561.method_43470("Fabric 1.21.1 + Fabric API + Daltevel kur, sonra tekrar dene.")
                                        .method_27692(class_124.field_1080)));
            }
        }

        // Only players that method_5805() reports alive are moved, and their saved spot is dropped
        // before the move.
        if (!RESPAWN.isEmpty()) {
            var it = RESPAWN.entrySet().iterator();
            while (it.hasNext()) {
                var e = it.next();
                if (now < e.getValue()) continue;
                it.remove();
                class_3222 p = server.method_3760().method_14602(e.getKey());
                if (p != null && p.method_5805()) {
                    sendToLobby(p, server, true, false);
                    p.method_7353(class_2561.method_43470("☠ Öldün — nerede doğacağını seç.")
                            .method_27692(class_124.field_1080), true);
                }
            }
        }

        for (class_3222 p : server.method_3760().method_14571()) {
            boolean lobby = inLobby(p);

            // Once every 20 ticks, logged-in players outside the lobby have their beds tracked.
            if (!lobby && now % 20 == 0 && authed(p)) Beds.track(p);

            // Also once every 20 ticks, a logged-in player outside the lobby and minigames in mode
            // field_9216 is switched to field_9215; the log message calls this moving from
            // adventure to survival.
            if (!lobby && now % 20 == 0 && authed(p) && !Minigames.inGames(p)
                    && p.field_13974.method_14257() == class_1934.field_9216) {
                p.method_7336(class_1934.field_9215);
                Daltevel.LOG.info("{} dünyada macera modundaydı, hayatta kalmaya alındı",
                        p.method_7334().getName());
            }

            // A player past the deadline is disconnected and skipped for the rest of the loop; in
            // the lobby, one who strays more than 2.5 blocks (squared 6.25) from spawn is pulled
            // back.
            if (!authed(p)) {
                Integer dl = LOGIN_DEADLINE.get(p.method_5667());
                if (dl != null && now > dl) {
                    p.field_13987.method_52396(class_2561.method_43470("Giriş süresi doldu."));
                    continue;
                }
                if (lobby && p.method_5649(SPAWN_X, SPAWN_Y, SPAWN_Z) > 6.25)
                    p.method_14251(p.method_51469(), SPAWN_X, SPAWN_Y, SPAWN_Z,
                            p.method_36454(), p.method_36455());
            }

            if (lobby) {
                // Falling below y=30 in the lobby puts the player back at spawn with field_6017
                // reset.
                if (p.method_23318() < 30.0) {
                    p.method_14251(p.method_51469(), SPAWN_X, SPAWN_Y, SPAWN_Z,
                            p.method_36454(), p.method_36455());
                    p.field_6017 = 0f;
                }
                // Once every 20 ticks, lobby players get method_7580(20) and method_5855 set to
                // method_5748().
                if (now % 20 == 0) {
                    p.method_7344().method_7580(20);
                    p.method_5855(p.method_5748());
                }
            }
        }
    }

    /**
     * Saved to the lobby JSON file by its public field names; dim holds the world id string, e.g.
     * "minecraft:overworld", which travel turns back into a key.
     */
    public static final class Last {
        public String dim;
        public double x, y, z;
        public float yaw, pitch;
    }
}
