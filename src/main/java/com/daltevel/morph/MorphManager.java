/*
 * Keeps each player's morph state in a persistent attachment that holds the set of unlocked ids
 * and the current morph id, and turns that state into live effects on the server. init registers
 * the attachment, two client packets and several event hooks: kills unlock morphs, damage
 * filtering grants immunities, join, respawn and world change re-run apply, and every server tick
 * drives trait upkeep. select validates a request and stores the new id. apply then reads that id
 * back through parse, rewrites the health and damage modifiers, revokes granted flight and
 * broadcasts the result. GRANTED_FLIGHT and DRY, both keyed by player UUID, carry state between
 * ticks and are cleared on disconnect.
 */
package com.daltevel.morph;

import com.daltevel.Daltevel;
import com.daltevel.config.CommonConfig;
import com.daltevel.minigame.Minigames;
import com.daltevel.net.DaltevelNet;
import com.daltevel.world.Disasters;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5135;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Core morphing logic: switching, unlocking morphs from kills, applying the
 * morph's attributes and trait behaviour each tick, and persisting everything.
 */
public final class MorphManager {
    /**
     * Null until init runs, and every other method reads it, so init must come first. New players
     * start at MorphData.EMPTY, and copyOnDeath carries the value to the respawned player, where
     * AFTER_RESPAWN may clear the current morph.
     */
    public static AttachmentType<MorphData> DATA;

    /**
     * Fixed modifier ids let apply remove the previous morph's modifier before adding the next
     * one, so repeated applies replace the modifier instead of stacking copies.
     */
    private static final class_2960 HEALTH_ID = Daltevel.id("morph_health");
    private static final class_2960 DAMAGE_ID = Daltevel.id("morph_damage");

    /** Players we granted flight to (so we can revoke it later). */
    private static final Set<UUID> GRANTED_FLIGHT = new HashSet<>();
    /** Ticks spent out of water while gill-morphed. */
    private static final Map<UUID, Integer> DRY = new HashMap<>();

    /** Trait effects handed out by morphs; cleared when the morph changes. */
    private static final java.util.List<class_6880<class_1291>> MORPH_EFFECTS = java.util.List.of(
            class_1294.field_5923, class_1294.field_5900, class_1294.field_5918,
            class_1294.field_5906, class_1294.field_5925, class_1294.field_5904,
            class_1294.field_5909, class_1294.field_5913);

    private MorphManager() {}

    /**
     * Call once at startup, before anything reads DATA; the attachment is registered first because
     * every handler below reads or writes it.
     */
    public static void init() {
        DATA = AttachmentRegistry.<MorphData>builder()
                .persistent(MorphData.CODEC)
                .copyOnDeath()
                .initializer(() -> MorphData.EMPTY)
                .buildAndRegister(Daltevel.id("morph"));

        // The morph string comes straight from the client; all checks happen inside select.
        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.SelectMorph.ID,
                (payload, ctx) -> select(ctx.player(), payload.morph()));

        ServerPlayNetworking.registerGlobalReceiver(DaltevelNet.UseAbility.ID,
                (payload, ctx) -> MorphAbilities.use(ctx.player()));

        // Killing an entity as a player unlocks that morph.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Unlocks only when the killing entity is a player and not the dying entity itself, so
            // mob kills and self-kills unlock nothing.
            class_1297 killer = source.method_5529();
            if (!(killer instanceof class_3222 player) || entity == killer) return;
            class_1299<?> type = entity.method_5864();
            // Types that are blacklisted or have no default attributes never unlock, and no
            // animation is sent for them.
            if (!MorphTraits.isMorphable(type)) return;
            String id = idOf(type);
            MorphData data = data(player);
            // fresh is true only on the first kill of a type. Later kills leave the data unchanged
            // but still send SoulAbsorb with fresh set to false.
            boolean fresh = !data.unlocked().contains(id);
            if (fresh) {
                // The attachment gets a new MorphData value instead of being edited in place, and
                // the client then receives the whole unlocked list again.
                player.setAttached(DATA, data.withUnlocked(id));
                sendUnlocked(player);
            }
            // Always play the soul animation; the client is told whether it is a new unlock.
            ServerPlayNetworking.send(player, new DaltevelNet.SoulAbsorb(
                    entity.method_5628(), entity.method_23317(), entity.method_23323(0.5), entity.method_23321(),
                    id, fresh));
        });

        // Morph immunities: fall, fire, drowning and the player's own explosions.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Returning false cancels the damage; non-players and unmorphed players always take
            // it.
            if (!(entity instanceof class_3222 player)) return true;
            class_1299<?> m = morphOf(player);
            if (m == null) return true;
            MorphTraits traits = MorphTraits.of(m);
            // Each immunity pairs a trait flag with a damage-type tag. Fire immunity comes from
            // the entity type's own method_19946, the same test used in tick and describe.
            if (traits.noFall && source.method_48789(class_8103.field_42250)) return false;
            if (m.method_19946() && source.method_48789(class_8103.field_42246)) return false;
            if (traits.swim && source.method_48789(class_8103.field_42251)) return false;
            // Only morphed players reach this check, and only damage whose attacker is the player
            // themselves is blocked, for example an explosion from their own ability.
            if (source.method_48789(class_8103.field_42249) && source.method_5529() == player) return false;
            return true;
        });

        // Re-apply morph after connect, respawn, or dimension change.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // On join the unlocked list goes out first, then apply runs with sync on and without
            // the health ratio, so health is only clamped to the new maximum.
            class_3222 player = handler.field_14140;
            sendUnlocked(player);
            apply(player, true, false);
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // Only the in-memory tracking is dropped; the persistent attachment stays with the
            // player.
            GRANTED_FLIGHT.remove(handler.field_14140.method_5667());
            DRY.remove(handler.field_14140.method_5667());
        });
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // alive is false for a respawn after death. In that case the current morph is reset to
            // human unless the config keeps morphs on death; unlocks are always kept.
            if (!alive && !CommonConfig.get().morphKeepOnDeath) {
                newPlayer.setAttached(DATA, data(newPlayer).withCurrent(""));
            }
            // The respawned player object holds its own abilities, so the old flight grant is
            // forgotten and apply keeps the health fraction.
            GRANTED_FLIGHT.remove(newPlayer.method_5667());
            sendUnlocked(newPlayer);
            apply(newPlayer, true, true);
        });
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, dest) ->
                apply(player, true, false));

        // New watchers need to see existing morphs.
        EntityTrackingEvents.START_TRACKING.register((tracked, watcher) -> {
            // A watcher that starts tracking a player gets only that player's current id, so it
            // can draw the morph.
            if (tracked instanceof class_3222 p) {
                ServerPlayNetworking.send(watcher, new DaltevelNet.MorphSync(p.method_5628(), data(p).current()));
            }
        });

        // Per-player trait upkeep runs for every online player before MorphAbilities.tick.
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> {
            for (class_3222 player : server.method_3760().method_14571()) tick(player);
            MorphAbilities.tick(server);
        });
    }

    /**
     * A missing attachment falls back to MorphData.EMPTY, so callers never need a null check.
     */
    public static MorphData data(class_3222 player) {
        MorphData d = player.getAttached(DATA);
        return d == null ? MorphData.EMPTY : d;
    }

    /** Parses a stored morph id; null for none/invalid. */
    @Nullable
    public static class_1299<?> parse(String id) {
        // Null, empty, unparsable, unregistered and non-morphable ids all give null, which callers
        // treat as human. For example, an empty string returns null here.
        if (id == null || id.isEmpty()) return null;
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null) return null;
        class_1299<?> type = class_7923.field_41177.method_17966(rl).orElse(null);
        return MorphTraits.isMorphable(type) ? type : null;
    }

    /**
     * Inverse of parse: the registry key as a "namespace:path" string, the same form stored in
     * unlocked and current.
     */
    public static String idOf(class_1299<?> type) {
        return class_7923.field_41177.method_10221(type).toString();
    }

    @Nullable
    public static class_1299<?> morphOf(class_1309 e) {
        // Entities that don't implement MorphHolder always count as unmorphed.
        return e instanceof MorphHolder h ? h.daltevel$getMorph() : null;
    }

    /** Validates and sets the player's morph (empty = human). */
    public static void select(class_3222 player, String id) {
        // Morph switching is locked while the player is in a minigame.
        if (Minigames.inGames(player)) return;
        class_1299<?> type = parse(id);
        MorphData data = data(player);
        // A known but locked id is rejected unless player.method_7337() is true. Unknown or
        // invalid ids give a null type and fall through to the human case, so a bad id unmorphs
        // the player instead of being refused.
        if (type != null && !data.unlocked().contains(id) && !player.method_7337()) return;
        String newId = type == null ? "" : id;
        // Selecting the morph already stored is a no-op, with no sound or particles.
        if (newId.equals(data.current())) return;
        // Disasters.blocked only stops turning into a mob; turning back into a human skips this
        // check.
        if (!newId.isEmpty() && Disasters.blocked(player)) {
            player.method_7353(class_2561.method_43470("⚠ Afet sürerken dönüşemezsin! (" + Disasters.name() + ")")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // The id is stored first because apply reads it back from the attachment; the health
        // fraction is kept.
        player.setAttached(DATA, data.withCurrent(newId));
        apply(player, true, true);
        // Sound and particles are played server-side so nearby players see the change.
        class_3218 w = player.method_51469();
        // Passing null as the player makes the sound play for everyone nearby, including the
        // player who changed.
        w.method_8396(null, player.method_24515(), class_3417.field_14941,
                class_3419.field_15248, 1f, 1.1f);
        // Width and height are read after apply, so the particle spread follows whatever size
        // apply left.
        w.method_14199(class_2398.field_23114,
                player.method_23317(), player.method_23323(0.5), player.method_23321(), 40,
                player.method_17681() * 0.6, player.method_17682() * 0.4, player.method_17681() * 0.6, 0.03);
        w.method_14199(class_2398.field_11203,
                player.method_23317(), player.method_23323(0.5), player.method_23321(), 20,
                player.method_17681() * 0.5, player.method_17682() * 0.4, player.method_17681() * 0.5, 0.02);
    }

    /**
     * Fully applies the stored morph: traits, attributes and visual.
     *
     * @param keepHealthRatio keep the player's health at the same fraction after max health changes.
     */
    public static void apply(class_3222 player, boolean sync, boolean keepHealthRatio) {
        // The stored id is compared with the holder's current morph. Only a real change removes
        // the old trait effects, resets the dry counter and refills air.
        class_1299<?> morph = parse(data(player).current());
        if (((MorphHolder) player).daltevel$getMorph() != morph) {
            // Drop hidden ambient trait effects left over from the previous morph.
            for (class_6880<class_1291> effect : MORPH_EFFECTS) {
                class_1293 inst = player.method_6112(effect);
                // Only instances that are ambient and show no particles are removed, which are
                // exactly the flags effect() uses, so a same-type effect from another source is
                // kept.
                if (inst != null && inst.method_5591() && !inst.method_5592()) {
                    player.method_6016(effect);
                }
            }
            DRY.remove(player.method_5667());
            // Start the new body with a full air supply.
            player.method_5855(player.method_5748());
        }
        ((MorphHolder) player).daltevel$setMorph(morph);
        // Runs after setMorph so the recomputation sees the new morph.
        player.method_18382();

        // Scale current health with max health so the player can't heal-to-full from a big max-health jump.
        float ratio = player.method_6063() > 0f ? player.method_6032() / player.method_6063() : 1f;

        // ratio was taken before any modifier changed. Example: 10 of 20 health, then a morph
        // whose mob has a default max health of 40 adds a +20 modifier, the maximum becomes 40,
        // and keepHealthRatio sets health to 0.5 × 40 = 20.
        class_1324 health = player.method_5996(class_5134.field_23716);
        if (health != null) {
            // The old modifier is removed before the base value is read. The delta then brings the
            // maximum to the mob's default before other modifiers, or to 20 when the mob has no
            // max-health entry.
            health.method_6200(HEALTH_ID);
            if (morph != null) {
                double target = baseValue(morph, class_5134.field_23716, 20);
                double delta = target - health.method_6201();
                health.method_26835(new class_1322(HEALTH_ID, delta,
                        class_1322.class_1323.field_6328));
            }
        }
        // Attack damage is only ever raised: a modifier is added just when the mob's default is
        // above the player's base, and mobs with no entry fall back to 0 and add nothing.
        class_1324 damage = player.method_5996(class_5134.field_23721);
        if (damage != null) {
            damage.method_6200(DAMAGE_ID);
            if (morph != null) {
                double target = baseValue(morph, class_5134.field_23721, 0);
                if (target > damage.method_6201()) {
                    damage.method_26835(new class_1322(DAMAGE_ID,
                            target - damage.method_6201(), class_1322.class_1323.field_6328));
                }
            }
        }
        // With the ratio, health never drops below 1, so re-applying cannot kill. Without it,
        // health is only clamped, for example 30 of 40 drops to 20 when unmorphing.
        if (keepHealthRatio) {
            player.method_6033(Math.max(1f, ratio * player.method_6063()));
        } else if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }

        // Flight is revoked when there is no morph or the morph lacks fly, but clearFlight acts
        // only on players this class granted flight to.
        var traits = morph == null ? null : MorphTraits.of(morph); if (traits == null || !traits.fly) clearFlight(player);
        if (sync) broadcast(player);
    }

    /** Base value of an attribute from a mob's default attributes, else fallback. */
    public static double baseValue(class_1299<?> type, class_6880<class_1320> attr, double def) {
        // Types without a default attribute container return the fallback; isMorphable requires
        // that container, so every valid morph reads real values.
        if (!class_5135.method_26875(type)) return def;
        class_5132 d = class_5135.method_26873(type);
        return d.method_27310(attr) ? d.method_26864(attr) : def;
    }

    private static void clearFlight(class_3222 player) {
        // remove returns false for players never granted flight, and their abilities are left
        // alone. The UUID is dropped even when method_7337() or method_7325() leaves the abilities
        // untouched.
        if (!GRANTED_FLIGHT.remove(player.method_5667())) return;
        if (!player.method_7337() && !player.method_7325()) {
            player.method_31549().field_7478 = false;
            player.method_31549().field_7479 = false;
            // Sends the changed abilities to the client.
            player.method_7355();
        }
    }

    /** Sends the morph id to the player and all clients tracking them. */
    public static void broadcast(class_3222 player) {
        // The same packet goes to the player and to every tracker; the inequality check sends no
        // second copy to the player.
        DaltevelNet.MorphSync pkt = new DaltevelNet.MorphSync(player.method_5628(), data(player).current());
        ServerPlayNetworking.send(player, pkt);
        for (class_3222 watcher : net.fabricmc.fabric.api.networking.v1.PlayerLookup.tracking(player)) {
            if (watcher != player) ServerPlayNetworking.send(watcher, pkt);
        }
    }

    /**
     * The whole unlocked set is copied and sent each time, in the set's own order.
     */
    public static void sendUnlocked(class_3222 player) {
        ServerPlayNetworking.send(player, new DaltevelNet.Unlocked(
                java.util.List.copyOf(data(player).unlocked())));
    }

    /**
     * Reads the holder's morph, as set by apply, not the stored id. Dead or unmorphed players skip
     * all upkeep.
     */
    private static void tick(class_3222 player) {
        class_1299<?> morph = morphOf(player);
        if (morph == null || !player.method_5805()) return;
        MorphTraits traits = MorphTraits.of(morph);

        if (traits.gills) tickGills(player);
        // Checked every tick, so if flight gets switched off while a fly morph is active it is
        // granted again next tick and recorded for clearFlight.
        if (traits.fly && !player.method_31549().field_7478) {
            player.method_31549().field_7478 = true;
            player.method_7355();
            GRANTED_FLIGHT.add(player.method_5667());
        }
        // Gills and flight run every tick; everything below runs only when the player's tick count
        // is a multiple of 20.
        if (player.field_6012 % 20 != 0) return;

        // Refresh trait effects (short duration so they lapse quickly when unmorphing).
        if (traits.swim) effect(player, class_1294.field_5923, 0, 60);
        // Refreshed every 20 ticks with 60-tick durations, so the effects never lapse while
        // morphed but end within 60 ticks afterwards; night vision uses 400.
        if (traits.fish && player.method_5799()) effect(player, class_1294.field_5900, 0, 60);
        if (morph.method_19946()) effect(player, class_1294.field_5918, 0, 60);
        if (traits.slowFall) effect(player, class_1294.field_5906, 0, 60);
        if (traits.nightVision) effect(player, class_1294.field_5925, 0, 400);
        // Amplifier is level minus one: speed 2 gives amplifier 1, and speed -1 gives the slowing
        // effect at amplifier 0.
        if (traits.speed > 0) effect(player, class_1294.field_5904, traits.speed - 1, 60);
        if (traits.speed < 0) effect(player, class_1294.field_5909, -traits.speed - 1, 60);
        if (traits.jump > 0) effect(player, class_1294.field_5913, traits.jump - 1, 60);

        // Downside: water hurts.
        if (traits.waterHurts && player.method_5721() && !player.method_7337()) {
            // 1 damage per second while method_5721() holds, unless method_7337() is true.
            player.method_5643(player.method_48923().method_48824(), 1f);
        }
        // Downside: some morphs burn in daylight unless something is worn on the head.
        if (traits.sunBurn && !player.method_7337() && burnsInDaylight(player)
                && player.method_6118(class_1304.field_6169).method_7960()) {
            // Sets the player on fire for 8 (refreshed every second) while the daylight check
            // passes and the head slot is empty.
            player.method_5639(8f);
        }
    }

    /**
     * Gill-breathing morphs run out of air on land and eventually take damage;
     * the dry counter resets once they are back in water.
     */
    private static void tickGills(class_3222 player) {
        // Players for whom method_7337() or method_7325() holds never run out of air.
        if (player.method_7337() || player.method_7325()) return;
        // Back in water the counter is dropped, and air is refilled only if a counter existed, so
        // swimming normally doesn't reset air every tick.
        if (player.method_5799() || player.method_5816()) {
            if (DRY.remove(player.method_5667()) != null) player.method_5855(player.method_5748());
            return;
        }
        // merge starts the counter at 1 and adds 1 each dry tick.
        int dry = DRY.merge(player.method_5667(), 1, Integer::sum);
        // Air drops by one per dry tick; once it runs out, damage every second.
        int air = player.method_5748() - dry;
        // With a maximum air of 300, air reaches 0 after 300 dry ticks. Damage first lands at dry
        // = 320 (air -20) and then every 20 ticks, while the stored air is held at -19.
        player.method_5855(Math.max(-19, air));
        if (air <= -20 && dry % 20 == 0) {
            player.method_5643(player.method_48923().method_48834(), 2f);
        }
        if (player.field_6012 % 20 == 0) {
            // Slowness-type effect at amplifier 2 for 40 ticks, refreshed every second while dry.
            effect(player, class_1294.field_5909, 2, 40);
        }
        // Flop around on land like a stranded fish.
        if (player.method_24828() && player.method_59922().method_43048(14) == 0) {
            player.method_5762((player.method_59922().method_43057() - 0.5F) * 0.15F, 0.28F,
                    (player.method_59922().method_43057() - 0.5F) * 0.15F);
            player.field_6037 = true;
            player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14918,
                    class_3419.field_15248, 0.8f, 1f);
        }
    }

    /**
     * Daylight burn check: daytime, bright enough, not wet or in powder snow,
     * and the sky visible at eye level.
     */
    private static boolean burnsInDaylight(class_3222 player) {
        var world = player.method_37908();
        // Outside daytime this returns false at once, before the other checks.
        if (!world.method_8530()) return false;
        float brightness = player.method_5718();
        // The sky check uses the block at eye height, so standing under one block of cover stops
        // the burn.
        class_2338 eyes = class_2338.method_49637(player.method_23317(), player.method_23320(), player.method_23321());
        return brightness > 0.5F && !player.method_5637() && !player.field_27857
                && world.method_8311(eyes);
    }

    /** Applies a trait effect as ambient, without particles or HUD icon. */
    private static void effect(class_3222 player, class_6880<class_1291> effectType, int amplifier, int duration) {
        // Flags are ambient true, particles false, icon false; apply relies on the first two to
        // find and remove these effects.
        player.method_6092(new class_1293(effectType, duration, amplifier, true, false, false));
    }
}
