/*
 * Keeps the client-side morph state and the disguises that show it. Server packets map entity ids
 * to morph ids, and each tick copies those onto every player through MorphHolder. The same tick
 * keeps one living disguise entity per player that mirrors the player's position, rotation,
 * motion, equipment and limb animation. register must run once before tick so the packet receivers
 * exist. All collections are static, shared with MorphFx and the HUD classes, and are emptied on
 * join and disconnect.
 */
package com.daltevel.client.morph;

import com.daltevel.client.config.ClientConfig;
import com.daltevel.client.hud.AbilityHud;
import com.daltevel.client.hud.Notices;
import com.daltevel.client.mixin.EntityAccessor;
import com.daltevel.client.mixin.LimbAnimatorAccessor;
import com.daltevel.morph.MorphHolder;
import com.daltevel.morph.MorphManager;
import com.daltevel.net.DaltevelNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4050;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public final class ClientMorphs {

    /**
     * Morph id string per entity id, as last received from the server; the only source applyAll
     * reads.
     */
    private static final Map<Integer, String> BY_ENTITY = new HashMap<>();
    /**
     * One cached disguise per player UUID; it is rebuilt whenever its type or world no longer
     * matches the player.
     */
    private static final Map<UUID, class_1309> DISGUISES = new HashMap<>();
    /**
     * Types whose disguise could not be created; disguise returns null for them at once instead of
     * retrying creation every tick.
     */
    private static final Set<class_1299<?>> BROKEN = new HashSet<>();
    /**
     * Morph ids the server reports as unlocked, replaced wholesale by each Unlocked packet.
     */
    private static final List<String> UNLOCKED = new ArrayList<>();

    /**
     * One in-flight soul animation: a start point, a Bezier control point, the morph id and the
     * fresh flag passed on to announce, plus an age counted in ticks.
     */
    @Environment(EnvType.CLIENT)
    private static final class Soul {
        final class_243 from, ctrl;
        final String type;
        final boolean fresh;
        int age;
        Soul(class_243 f, class_243 c, String t, boolean fr) {
            from = f; ctrl = c; type = t; fresh = fr;
        }
    }
    private static final List<Soul> SOULS = new ArrayList<>();
    /**
     * Wall-clock deadline for the absorb flash; zero means no flash.
     */
    private static long flashUntil = 0;

    private ClientMorphs() {}

    public static List<String> unlocked() { return UNLOCKED; }
    /**
     * True only when the connected server accepts the SelectMorph packet.
     */
    public static boolean serverSupports() {
        return ClientPlayNetworking.canSend(DaltevelNet.SelectMorph.ID);
    }

    /**
     * Returns the empty string for entities with no synced morph.
     */
    public static String currentOf(class_1657 p) {
        return BY_ENTITY.getOrDefault(p.method_5628(), "");
    }

    /**
     * Fades linearly over the 600 ms set in tickSouls, for example 300 ms left gives 0.5, and
     * gives 0 once the deadline has passed.
     */
    public static float flash() {
        long left = flashUntil - System.currentTimeMillis();
        return left <= 0 ? 0 : (float) left / 600f;
    }

    /**
     * Installs the packet receivers and the connection hooks; every receiver writes into the
     * shared static state.
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.MorphSync.ID, (payload, ctx) -> {
            // put returns the previous id, so the change effect plays only when an earlier,
            // different id existed; the first sync for an entity plays nothing.
            String old = BY_ENTITY.put(payload.entityId(), payload.morph());
            if (old != null && !old.equals(payload.morph())
                    && ctx.client().field_1687 != null) {
                class_1297 e = ctx.client().field_1687.method_8469(payload.entityId());
                if (e instanceof class_1657 pl) {
                    MorphFx.onChange(ctx.client(), pl,
                            MorphManager.parse(old), MorphManager.parse(payload.morph()));
                }
            }
            // Reapplies every player's morph at once instead of waiting for the next tick.
            applyAll(ctx.client());
        });
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.AbilityFx.ID, (payload, ctx) ->
                MorphFx.onAbility(ctx.client(), payload.entityId(), payload.ability()));
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.AbilityCooldown.ID, (payload, ctx) ->
                AbilityHud.onCooldown(payload.ticks()));
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.Unlocked.ID, (payload, ctx) -> {
            UNLOCKED.clear();
            UNLOCKED.addAll(payload.types());
            // Bumped on every Unlocked packet and every clear, so callers can tell the list
            // contents may have changed.
            unlockedVersion++;
        });
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.Notice.ID, (payload, ctx) ->
                Notices.push(payload.text(), "", payload.color()));
        ClientPlayNetworking.registerGlobalReceiver(DaltevelNet.SoulAbsorb.ID, (payload, ctx) ->
                onSoul(ctx.client(), payload));
        // Disconnect runs clear through the client's execute, while join calls it directly; both
        // reset all state left from the previous session.
        ClientPlayConnectionEvents.DISCONNECT.register((h, c) -> c.execute(ClientMorphs::clear));
        ClientPlayConnectionEvents.JOIN.register((h, s, c) -> clear());
    }

    private static void clear() {
        BY_ENTITY.clear();
        DISGUISES.clear();
        UNLOCKED.clear();
        SOULS.clear();
        MorphFx.clear();
        AbilityHud.reset();
        unlockedVersion++;
    }

    /**
     * Players with no entry look up null, which is passed to MorphManager.parse as it is.
     */
    private static void applyAll(class_310 mc) {
        if (mc.field_1687 == null) return;
        for (class_742 p : mc.field_1687.method_18456()) {
            class_1299<?> t = MorphManager.parse(BY_ENTITY.get(p.method_5628()));
            MorphHolder h = (MorphHolder) p;
            // The check limits the setter and the method_18382 call to the ticks where the morph
            // actually changes.
            if (h.daltevel$getMorph() != t) {
                h.daltevel$setMorph(t);
                p.method_18382();
            }
        }
    }

    /**
     * Order matters: morphs are applied before disguises are ticked, so tickDisguises reads this
     * tick's morph.
     */
    public static void tick(class_310 mc) {
        if (mc.field_1687 == null) return;
        applyAll(mc);

        // periodically drop disguises of players that left
        if (mc.field_1687.method_8510() % 200L == 0L) {
            Set<UUID> present = new HashSet<>();
            for (class_742 p : mc.field_1687.method_18456()) present.add(p.method_5667());
            // Runs once every 200 world ticks; removes every cached disguise whose UUID is no
            // longer among the world's players.
            DISGUISES.keySet().retainAll(present);
        }

        tickDisguises(mc);
        tickSouls(mc);
    }

    /**
     * Types whose disguise threw while ticking; they still get position syncs from elsewhere, but
     * tickDisguises skips them from then on.
     */
    private static final Set<class_1299<?>> NO_TICK = new HashSet<>();

    private static void tickDisguises(class_310 mc) {
        for (class_742 p : mc.field_1687.method_18456()) {
            class_1299<?> t = ((MorphHolder) p).daltevel$getMorph();
            if (t == null || NO_TICK.contains(t)) continue;
            class_1309 d = disguise(p, t);
            if (d == null) continue;

            // Synced before the distance cut-off, so even far disguises stay on their player.
            syncDisguise(p, d);
            // With disguiseLod on, other players more than 48 blocks from the camera entity
            // (squared distance over 2304) skip the disguise's own tick and its effects.
            if (ClientConfig.get().perf.disguiseLod
                    && p != mc.field_1724 && mc.field_1719 != null
                    && p.method_5858(mc.field_1719) > 48.0 * 48.0) continue;

            MorphFx.tickDisguise(mc, p, d);
            // The disguise is moved onto the player before its own tick so that tick starts from
            // the player's spot.
            d.method_5814(p.method_23317(), p.method_23318(), p.method_23321());
            // Any throwable from ticking the disguise puts its type in NO_TICK instead of failing
            // the whole client tick.
            try {
                d.method_5773();
            } catch (Throwable any) {
                NO_TICK.add(t);
            }
            // The second sync overwrites whatever the disguise's own tick changed, so the rendered
            // state matches the player again.
            syncDisguise(p, d);
        }
    }

    /**
     * Creates or reuses the player's disguise. If creation throws or gives a non-living entity,
     * the type is marked broken and null is returned.
     */
    public static class_1309 disguise(class_742 player, class_1299<?> type) {
        if (BROKEN.contains(type)) return null;
        class_1309 d = DISGUISES.get(player.method_5667());
        // A cached disguise is replaced when the morph type changes or the player is now in
        // another world object.
        if (d == null || d.method_5864() != type || d.method_37908() != player.method_37908()) {
            class_1297 e;
            try { e = type.method_5883(player.method_37908()); } catch (Throwable t) { e = null; }
            if (!(e instanceof class_1309 le)) { BROKEN.add(type); return null; }
            le.method_5803(true);
            d = le;
            DISGUISES.put(player.method_5667(), d);
        }
        return d;
    }

    /**
     * Lets other code stop disguise creation for a type; nothing shown here ever removes entries
     * from BROKEN.
     */
    public static void markBroken(class_1299<?> type) { BROKEN.add(type); }

    /**
     * Copies the player's state onto the disguise field by field: position and previous position,
     * rotations and their previous values, tick counters, flags, velocity, the water state through
     * EntityAccessor, limb animation through LimbAnimatorAccessor, and equipment.
     */
    public static void syncDisguise(class_1657 p, class_1309 d) {
        d.method_23327(p.method_23317(), p.method_23318(), p.method_23321());
        d.field_6014 = p.field_6014; d.field_6036 = p.field_6036; d.field_5969 = p.field_5969;
        d.field_6038 = p.field_6038; d.field_5971 = p.field_5971; d.field_5989 = p.field_5989;

        d.method_36456(p.method_36454());
        d.field_5982 = p.field_5982;
        d.method_36457(p.method_36455());
        d.field_6004 = p.field_6004;
        d.field_6283 = p.field_6283;
        d.field_6220 = p.field_6220;
        d.field_6241 = p.field_6241;
        d.field_6259 = p.field_6259;

        d.field_6012 = p.field_6012;
        d.field_6235 = p.field_6235;
        d.field_6254 = p.field_6254;
        d.field_6213 = p.field_6213;
        d.field_6251 = p.field_6251;
        d.field_6229 = p.field_6229;
        d.field_6252 = p.field_6252;

        d.method_24830(p.method_24828());
        d.method_5660(p.method_5715());
        d.method_5728(p.method_5624());
        d.method_5648(p.method_5767());
        // The pose is always forced to class_4050.field_18076 instead of being copied from the
        // player.
        d.method_18380(class_4050.field_18076);
        d.method_20803(p.method_20802());

        ((EntityAccessor) (Object) d)
                .daltevel$setTouchingWater(p.method_5799());
        ((EntityAccessor) (Object) d)
                .daltevel$setSubmergedInWater(p.method_5869());

        d.method_18799(p.method_18798());

        LimbAnimatorAccessor src = (LimbAnimatorAccessor)
                (Object) p.field_42108;
        LimbAnimatorAccessor dst = (LimbAnimatorAccessor)
                (Object) d.field_42108;
        dst.daltevel$setPrevSpeed(src.daltevel$getPrevSpeed());
        dst.daltevel$setSpeed(src.daltevel$getSpeed());
        dst.daltevel$setPos(src.daltevel$getPos());

        // Slots of type field_48825 are skipped. The others are set only when they differ, and
        // each set is wrapped because some entities may reject an item.
        for (class_1304 slot : class_1304.values()) {
            if (slot.method_5925() == class_1304.class_1305.field_48825) continue;
            if (d.method_6118(slot) != p.method_6118(slot)) {
                try { d.method_5673(slot, p.method_6118(slot)); } catch (Throwable ignored) {}
            }
        }
        // Only class_1308 disguises get method_19540, and only class_1420 disguises get
        // method_6449(false).
        if (d instanceof class_1308 mob) {
            mob.method_19540(p.field_6252);
        }
        if (d instanceof class_1420 bat) {
            bat.method_6449(false);
        }
    }

    /**
     * Falls back to the raw id when MorphManager.parse gives null.
     */
    private static String nameOf(String id) {
        class_1299<?> t = MorphManager.parse(id);
        return t == null ? id : t.method_5897().getString();
    }

    /**
     * With soulAnimation on, it queues a Soul and plays the start burst, and the notice is
     * deferred until the soul arrives in tickSouls. With it off, the notice shows at once.
     */
    private static void onSoul(class_310 mc, DaltevelNet.SoulAbsorb p) {
        if (mc.field_1724 == null) return;
        class_243 from = new class_243(p.x(), p.y(), p.z());

        if (ClientConfig.get().morph.soulAnimation) {
            Random r = new Random();
            // The control point lies halfway between the source and the player, raised 2.2 to 3.7
            // blocks and shifted up to 1.5 blocks sideways, so each soul takes a different arc.
            class_243 mid = from
                    .method_35590(mc.field_1724.method_19538(), 0.5)
                    .method_1031((r.nextDouble() - 0.5) * 3.0, 2.2 + r.nextDouble() * 1.5,
                            (r.nextDouble() - 0.5) * 3.0);
            SOULS.add(new Soul(from, mid, p.type(), p.fresh()));

            for (int i = 0; i < 25; i++) {
                mc.field_1687.method_8406(class_2398.field_23114,
                        from.field_1352 + (r.nextDouble() - 0.5) * 0.8,
                        from.field_1351 + (r.nextDouble() - 0.5) * 0.8,
                        from.field_1350 + (r.nextDouble() - 0.5) * 0.8,
                        (r.nextDouble() - 0.5) * 0.05, 0.05 + r.nextDouble() * 0.05,
                        (r.nextDouble() - 0.5) * 0.05);
            }
            mc.field_1687.method_8486(from.field_1352, from.field_1351, from.field_1350,
                    class_3417.field_23060.comp_349(),
                    class_3419.field_15248, 1.5f, 0.8f, false);
            return;
        }
        announce(p.type(), p.fresh());
    }

    private static void announce(String type, boolean fresh) {
        String name = nameOf(type);
        // The key label comes from morphKey when it is bound, otherwise "M".
        String key = morphKey != null
                ? morphKey.method_16007().getString() : "M";
        if (fresh) Notices.push("Yeni ruh: " + name,
                "Dönüşmek için [" + key + "] tuşuna bas", 0xFFB794FF);
        else Notices.push(name + " ruhu emildi",
                "Zaten koleksiyonunda", 0xFF8B8BA8);
    }

    /**
     * Moves each soul along its curve over 26 ticks and leaves trail particles. When a soul
     * arrives it gives an arrival burst, two sounds, the flash and the notice.
     */
    private static void tickSouls(class_310 mc) {
        if (SOULS.isEmpty() || mc.field_1724 == null) return;
        Iterator<Soul> it = SOULS.iterator();
        int duration = 26;
        while (it.hasNext()) {
            Soul s = it.next();
            s.age++;
            // The target is recomputed each tick at 0.6 of the player's height, so the soul
            // follows a player who moves.
            class_243 target = mc.field_1724.method_19538()
                    .method_1031(0, mc.field_1724.method_17682() * 0.6, 0);
            // For example, age 13 gives t = 0.5 and eased e = 0.5. The two nested lerps at e equal
            // (1-e)^2 from + 2e(1-e) ctrl + e^2 target.
            float t = class_3532.method_15363((float) s.age / duration, 0f, 1f);
            // smoothstep along a quadratic Bezier curve
            float e = t * t * (3 - 2 * t);
            class_243 first = s.from.method_35590(s.ctrl, e);
            class_243 second = s.ctrl.method_35590(target, e);
            class_243 pos = first.method_35590(second, e);

            for (int i = 0; i < 3; i++) {
                double j = 0.12;
                mc.field_1687.method_8406(class_2398.field_22246,
                        pos.field_1352 + (Math.random() - 0.5) * j,
                        pos.field_1351 + (Math.random() - 0.5) * j,
                        pos.field_1350 + (Math.random() - 0.5) * j, 0, 0, 0);
            }
            if (s.age % 2 == 0) {
                mc.field_1687.method_8406(class_2398.field_23114, pos.field_1352, pos.field_1351, pos.field_1350, 0, 0.01, 0);
            }
            if (s.age % 3 == 0) {
                mc.field_1687.method_8406(class_2398.field_11207, pos.field_1352, pos.field_1351, pos.field_1350, 0, 0, 0);
            }
            // it.remove keeps the iteration over SOULS valid while finished souls are dropped.
            if (s.age >= duration) {
                it.remove();
                for (int i = 0; i < 20; i++) {
                    mc.field_1687.method_8406(class_2398.field_22246,
                            target.field_1352, target.field_1351, target.field_1350,
                            (Math.random() - 0.5) * 0.25, (Math.random() - 0.5) * 0.25,
                            (Math.random() - 0.5) * 0.25);
                }
                mc.field_1724.method_5783(class_3417.field_23116, 0.6f, 1.6f);
                mc.field_1724.method_5783(class_3417.field_26980, 1f, 0.7f);
                // Sets the 600 ms window that flash() fades across.
                flashUntil = System.currentTimeMillis() + 600;
                announce(s.type, s.fresh);
            }
        }
    }

    /**
     * Change counter for UNLOCKED; increments only, never reset.
     */
    public static int unlockedVersion = 0;

    /**
     * Assigned outside this class; announce handles it being null.
     */
    public static class_304 morphKey;
}
