/*
 * Handles player-to-player teleport requests and teleports to waypoints sent by the client. /tpa
 * and /tpahere store one pending Req per target, with a 60 s expiry and a 10 s cooldown per
 * sender. /tpkabul or /tpaccept and /tpred or /tpdeny then consume that request through take.
 * Waypoint payloads pass through state, cooldown, dimension, world border and claim checks. After
 * that, safeY searches for a standing spot near the requested height. Disconnects remove a leaving
 * player's pending requests, both those sent to them and those they sent.
 */
package com.daltevel.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.daltevel.minigame.Minigames;
import com.daltevel.net.DaltevelNet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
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
import net.minecraft.class_3486;
import net.minecraft.class_3532;
import net.minecraft.class_5250;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class Tpa {
    private Tpa() {}

    private static final long TIMEOUT_MS = 60_000;
    private static final long COOLDOWN_MS = 10_000;

    /**
     * here is true for /tpahere, where the target is moved to the sender. until is an absolute
     * deadline in epoch milliseconds.
     */
    private record Req(UUID from, boolean here, long until) {}
    /**
     * Keyed by target, so each player holds at most one pending request. A newer request to the
     * same target replaces the older one.
     */
    private static final Map<UUID, Req> REQS = new HashMap<>();   // hedef → bekleyen istek
    private static final Map<UUID, Long> LAST = new HashMap<>();  // gönderen → son istek zamanı

    public static void init() {
        // After the server starts, and only if it passes the method_3816 check, the game rule
        // class_1928.field_28357 is set to 0.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            if (s.method_3816()) {
                s.method_3767().method_20746(class_1928.field_28357).method_35236(0, s);
            }
        });
        // Çıkan oyuncunun aldığı ve gönderdiği istekler silinir.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            REQS.remove(handler.field_14140.method_5667());
            // The leaving player's UUID is checked against every stored request, so a sender who
            // leaves cannot have a request accepted afterwards.
            REQS.values().removeIf(r -> r.from().equals(handler.field_14140.method_5667()));
        });
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> register(dispatcher));
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.TpWaypoint.ID,
                (payload, ctx) -> waypoint(ctx.player(), payload));
    }

    // Yer imine ışınlanma. Yer imi başkasının alanındaysa ve üye değilsen reddedilir.
    private static void waypoint(class_3222 player, DaltevelNet.TpWaypoint p) {
        if (!ServerGuard.authed(player) || !player.method_5805() || player.method_7325()) return;
        boolean inLobby = ServerGuard.inLobby(player);
        // Only players outside the lobby get the state checks. They are refused when field_6235 is
        // positive, when field_6017 is above 3, or when either of the other two checks holds.
        if (!inLobby && (player.field_6235 > 0 || player.field_6017 > 3f
                || player.method_5809() || player.method_6081() != null)) {
            player.method_7353(class_2561.method_43470(
                    "Şu an ışınlanamazsın (hasar alıyorsun ya da düşüyorsun).")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        long now = System.currentTimeMillis();
        Long last = WP_LAST.get(player.method_5667());
        // A player can skip both the cooldown and the claim check only when both method_5687(3)
        // and method_7337() hold.
        boolean bypass = player.method_5687(3) && player.method_7337();
        if (!bypass && last != null && now - last < WP_COOLDOWN_MS) {
            // The remaining seconds are rounded up, so the count never shows 0. For example, 12
            // 000 ms after the last use gives (30000 - 12000) / 1000 + 1 = 19 s.
            long sec = (WP_COOLDOWN_MS - (now - last)) / 1000 + 1;
            player.method_7353(class_2561.method_43470(
                    "Tekrar ışınlanmak için " + sec + " sn bekle.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // An identifier that cannot be parsed, or a dimension that is not loaded, leaves world
        // null and ends in the refusal below.
        class_2960 dimId = class_2960.method_12829(p.dim());
        class_3218 world = dimId == null ? null
                : player.method_5682().method_3847(class_5321.method_29179(class_7924.field_41223, dimId));
        // Waypoints in the lobby or the minigame world are always refused, whatever the player's
        // permissions.
        if (world == null || world.method_27983() == ServerGuard.LOBBY || world.method_27983() == Minigames.WORLD) {
            player.method_7353(class_2561.method_43470("Bu yer imine ışınlanılamaz.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // Coordinates are floored to the block, so -0.5 becomes -1 rather than 0.
        int tx = class_3532.method_15357(p.x()), tz = class_3532.method_15357(p.z());
        if (!world.method_8621().method_35317(tx, tz)) {
            player.method_7353(class_2561.method_43470("Yer imi dünya sınırının dışında.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // Claims are looked up at a fixed y of 64, using only the waypoint's column.
        Claims.Claim claim = Claims.at(world, new class_2338(tx, 64, tz));
        if (claim != null && !claim.member(player) && !bypass) {
            player.method_7353(class_2561.method_43470(
                    "Bu yer imi " + claim.ownerName + " oyuncusunun alanında — oraya ışınlanamazsın.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // The chunk is loaded before the block scan, using chunk coordinates from the shift. For
        // example, tx = -17 gives chunk -2.
        world.method_8497(tx >> 4, tz >> 4);
        Integer safeY = safeY(world, tx, class_3532.method_15357(p.y()), tz);
        if (safeY == null) {
            player.method_7353(class_2561.method_43470("Yer iminin çevresinde güvenli bir yer bulunamadı.")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // The cooldown is stamped only after every check has passed, so a refused attempt costs
        // nothing.
        WP_LAST.put(player.method_5667(), now);
        player.method_5848();
        // The +0.5 offsets centre the player on the block, and the current rotation is kept.
        player.method_14251(world, tx + 0.5, safeY, tz + 0.5, player.method_36454(), player.method_36455());
        // The fall value that was checked above is cleared on arrival.
        player.field_6017 = 0;
        if (inLobby) ServerGuard.sendMenu(player, false);
        // Names longer than 32 characters are cut to their first 32 before they go into the chat
        // message.
        String n = p.name().length() > 32 ? p.name().substring(0, 32) : p.name();
        player.method_7353(class_2561.method_43470("➹ \"" + n + "\" yer imine ışınlandın.")
                .method_27692(class_124.field_1075), true);
    }

    private static final Map<UUID, Long> WP_LAST = new HashMap<>();
    private static final long WP_COOLDOWN_MS = 30_000;

    // Çarpışmasız, lav içermeyen ve ateş olmayan blok.
    private static boolean free(class_3218 world, class_2338 pos) {
        class_2680 st = world.method_8320(pos);
        return st.method_26220(world, pos).method_1110()
                && !st.method_26227().method_15767(class_3486.field_15518)
                && !st.method_27852(class_2246.field_10036);
    }

    // Hedef yükseklikten başlayıp 24 bloğa kadar yukarı/aşağı, altı sağlam iki boş blok arar;
    // bulunamazsa tavansız boyutta en üst bloğa düşer.
    private static Integer safeY(class_3218 world, int x, int baseY, int z) {
        // The upper limit leaves room for the second free block above the candidate, and the lower
        // limit keeps the block below inside the world.
        int lo = world.method_31607() + 1, hi = world.method_31600() - 2;
        // A requested height outside the world is first clamped into [lo, hi].
        baseY = Math.max(lo, Math.min(hi, baseY));
        // Heights alternate outward from the base. From 70 the order is 70, 71, 69, 72, 68, and so
        // on, up to ±24.
        for (int d = 0; d <= 24; d++) {
            for (int dir = 0; dir < 2; dir++) {
                int y = dir == 0 ? baseY + d : baseY - d;
                // The d == 0 downward pass is skipped, so the base height is tested only once.
                if (y < lo || y > hi || (d == 0 && dir == 1)) continue;
                class_2338 pos = new class_2338(x, y, z);
                class_2338 below = pos.method_10074();
                if (free(world, pos) && free(world, pos.method_10084()) && world.method_8320(below)
                        .method_26212(world, below)) return y;
            }
        }
        int top = world.method_8624(class_2902.class_2903.field_13203, x, z);
        // If the scan finds nothing, the heightmap top is used only when the comp_643 check fails
        // and the top is above lo. Otherwise the result is null and the teleport is refused.
        if (!world.method_8597().comp_643() && top > lo) return top;
        return null;
    }

    /**
     * /tpa and /tpahere differ only in the here flag. Accept and deny each register two names for
     * the same handler.
     */
    private static void register(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("tpa")
                .then(class_2170.method_9244("oyuncu", class_2186.method_9305())
                        .executes(ctx -> request(ctx, false))));
        d.register(class_2170.method_9247("tpahere")
                .then(class_2170.method_9244("oyuncu", class_2186.method_9305())
                        .executes(ctx -> request(ctx, true))));
        for (String name : new String[]{"tpkabul", "tpaccept"}) {
            d.register(class_2170.method_9247(name).executes(Tpa::accept));
        }
        for (String name : new String[]{"tpred", "tpdeny"}) {
            d.register(class_2170.method_9247(name).executes(Tpa::deny));
        }
    }

    /**
     * Both sides of a player request must pass this check: authenticated, outside the lobby, and
     * method_5805().
     */
    private static boolean usable(class_3222 p) {
        return ServerGuard.authed(p) && !ServerGuard.inLobby(p) && p.method_5805();
    }

    // Sohbette tıklanabilir komut düğmesi.
    private static class_5250 button(String word, String cmd, class_124 color, String hint) {
        // A click sends cmd as that player's own command, and hovering shows the hint.
        return class_2561.method_43470("[" + word + "]").method_27694(s -> s.method_10977(color).method_10982(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, cmd))
                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470(hint))));
    }

    /**
     * Checks run in a fixed order: self-target first, then the sender's state, then the target's
     * state, and then the cooldown.
     */
    private static int request(CommandContext<class_2168> ctx, boolean here) throws CommandSyntaxException {
        class_3222 sender = ctx.getSource().method_9207();
        class_3222 target = class_2186.method_9315(ctx, "oyuncu");
        if (target == sender) {
            ctx.getSource().method_9213(class_2561.method_43470("Kendine istek gönderemezsin."));
            return 0;
        }
        if (!usable(sender)) {
            ctx.getSource().method_9213(class_2561.method_43470("Lobideyken ışınlanma isteği gönderemezsin."));
            return 0;
        }
        if (!usable(target)) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    target.method_7334().getName() + " şu an ışınlanma kabul edemez."));
            return 0;
        }
        long now = System.currentTimeMillis();
        Long last = LAST.get(sender.method_5667());
        // The same rounded-up countdown as for waypoints, over 10 s. A retry after 3 200 ms shows
        // 7 s.
        if (last != null && now - last < COOLDOWN_MS) {
            long s = (COOLDOWN_MS - (now - last)) / 1000 + 1;
            ctx.getSource().method_9213(class_2561.method_43470("Biraz bekle (" + s + " sn)."));
            return 0;
        }
        // The cooldown is stamped when the request is stored, not when it is answered.
        LAST.put(sender.method_5667(), now);
        REQS.put(target.method_5667(), new Req(sender.method_5667(), here, now + TIMEOUT_MS));

        String name = sender.method_7334().getName();
        target.method_43496(class_2561.method_43470("➹ ").method_27692(class_124.field_1076)
                .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1054))
                .method_10852(class_2561.method_43470(here ? " seni yanına çağırıyor. " : " yanına ışınlanmak istiyor. ")
                        .method_27692(class_124.field_1068))
                .method_10852(button("Kabul", "/tpkabul", class_124.field_1060, "Kabul et"))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Reddet", "/tpred", class_124.field_1061, "Reddet"))
                .method_10852(class_2561.method_43470("  (60 sn)").method_27692(class_124.field_1080)));
        // The payload is sent only to clients that registered the TpaIncoming channel. Other
        // clients rely on the chat buttons alone.
        if (ServerPlayNetworking.canSend(target, DaltevelNet.TpaIncoming.ID)) {
            ServerPlayNetworking.send(target, new DaltevelNet.TpaIncoming(name, here));
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "İstek gönderildi: " + target.method_7334().getName())
                .method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * The request is removed whether or not it has expired, so a stale request is dropped and
     * gives the same "no request" path.
     */
    private static Req take(class_3222 target) {
        Req r = REQS.remove(target.method_5667());
        if (r == null || System.currentTimeMillis() > r.until()) return null;
        return r;
    }

    private static int accept(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = ctx.getSource().method_9207();
        Req r = take(target);
        if (r == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Bekleyen ışınlanma isteği yok."));
            return 0;
        }
        // The sender is looked up again by UUID because they may have left. The request is already
        // consumed at this point.
        class_3222 sender = ctx.getSource().method_9211().method_3760().method_14602(r.from());
        if (sender == null) {
            ctx.getSource().method_9213(class_2561.method_43470("İsteği gönderen oyuncu çıkmış."));
            return 0;
        }
        // Both players are checked again, since either may have moved to the lobby since the
        // request was made.
        if (!usable(target) || !usable(sender)) {
            ctx.getSource().method_9213(class_2561.method_43470("Şu an ışınlanma yapılamaz (lobi?)."));
            return 0;
        }
        // For tpahere the accepting target moves to the sender. For tpa the sender moves to the
        // target.
        class_3222 who = r.here() ? target : sender;       // ışınlanacak
        class_3222 where = r.here() ? sender : target;     // gidilen
        // The player is placed at the other player's exact position and world, keeping their own
        // rotation.
        who.method_14251(where.method_51469(), where.method_23317(), where.method_23318(), where.method_23321(),
                who.method_36454(), who.method_36455());
        who.method_43496(class_2561.method_43470("➹ " + where.method_7334().getName() + " yanına ışınlandın.")
                .method_27692(class_124.field_1060));
        where.method_43496(class_2561.method_43470("➹ " + who.method_7334().getName() + " yanına ışınlandı.")
                .method_27692(class_124.field_1060));
        return 1;
    }

    /**
     * Consumes the request exactly as accept does. The sender is told only if they are still
     * online.
     */
    private static int deny(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 target = ctx.getSource().method_9207();
        Req r = take(target);
        if (r == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Bekleyen ışınlanma isteği yok."));
            return 0;
        }
        class_3222 sender = ctx.getSource().method_9211().method_3760().method_14602(r.from());
        if (sender != null) {
            sender.method_43496(class_2561.method_43470(target.method_7334().getName()
                    + " ışınlanma isteğini reddetti.").method_27692(class_124.field_1061));
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("İstek reddedildi.")
                .method_27692(class_124.field_1080), false);
        return 1;
    }
}
