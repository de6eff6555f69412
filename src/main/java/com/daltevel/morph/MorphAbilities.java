/*
 * Server-side dispatcher for morph abilities: use checks the config switch, the player's state,
 * their current morph and a per-player tick deadline, then hands the ability to perform. perform
 * spawns projectiles, moves the player, damages nearby entities or edits blocks, and returns a
 * cooldown length. A positive result is stored as a deadline and announced to the player and to
 * everyone tracking them, while zero means nothing fired and no cooldown is spent. The creeper
 * ability only arms a countdown in a shared map, and tick must run regularly to advance it and set
 * off the explosion. Both maps are static and keyed by player UUID.
 */
package com.daltevel.morph;

import com.daltevel.config.CommonConfig;
import com.daltevel.minigame.Minigames;
import com.daltevel.net.DaltevelNet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1669;
import net.minecraft.class_1673;
import net.minecraft.class_1674;
import net.minecraft.class_1675;
import net.minecraft.class_1677;
import net.minecraft.class_1678;
import net.minecraft.class_1680;
import net.minecraft.class_1687;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

/**
 * Fires the special power of the mob a player is morphed into. Everything is
 * server-authoritative, and the server keeps its own cooldown per player.
 */
public final class MorphAbilities {
    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private MorphAbilities() {}

    /** Cooldown deadline (server ticks) per player. */
    private static final Map<UUID, Long> COOLDOWN = new HashMap<>();
    /** Creeper fuse ticks remaining; at zero the player detonates. */
    private static final Map<UUID, Integer> FUSE = new HashMap<>();

    private static void notice(class_3222 player, String text, int color) {
        // Sent unconditionally, unlike the cooldown and effect packets in use, which are gated on
        // canSend.
        ServerPlayNetworking.send(player, new DaltevelNet.Notice(text, color));
    }

    /** Runs the morphed player's ability, if it is off cooldown. */
    public static void use(class_3222 player) {
        // Checks run in the order config, alive, minigame, morph, ability, cooldown; each failure
        // returns before perform, so no cooldown is recorded.
        if (!CommonConfig.get().morphAbilities) return;
        if (!player.method_5805() || Minigames.inGames(player)) return;
        class_1299<?> morph = MorphManager.morphOf(player);
        if (morph == null) {
            notice(player, "Önce bir canlıya dönüşmelisin", 0xFFFF6B6B);
            return;
        }
        MorphTraits.Ability ability = MorphTraits.of(morph).ability;
        if (ability == MorphTraits.Ability.NONE) {
            notice(player, morph.method_5897().getString() + " özel bir yeteneğe sahip değil", 0xFFB0B0C0);
            return;
        }
        // The deadline is an absolute tick count: a cast at tick 1000 with a cooldown of 25 stores
        // 1025.
        long now = player.method_5682().method_3780();
        Long cooldownUntil = COOLDOWN.get(player.method_5667());
        if (cooldownUntil != null && cooldownUntil > now) {
            // Remaining ticks become seconds at 20 per second, so 30 ticks left shows as 1.5s.
            notice(player, String.format("%s hazırlanıyor… %.1fs", ability.label, (cooldownUntil - now) / 20f), 0xFFFFC857);
            return;
        }
        int cooldown = perform(player, ability);
        // A zero result means the ability did not fire (no target, a blocked spot, or a fuse
        // already armed), so neither the deadline nor any packet is sent.
        if (cooldown <= 0) return;
        COOLDOWN.put(player.method_5667(), now + cooldown);
        // Gated on canSend, so a client that has not registered this channel is skipped.
        if (ServerPlayNetworking.canSend(player, DaltevelNet.AbilityCooldown.ID)) {
            ServerPlayNetworking.send(player, new DaltevelNet.AbilityCooldown(cooldown));
        }
        // Cast visual for the player and everyone tracking them.
        DaltevelNet.AbilityFx fx = new DaltevelNet.AbilityFx(player.method_5628(), ability.name());
        if (ServerPlayNetworking.canSend(player, DaltevelNet.AbilityFx.ID)) {
            ServerPlayNetworking.send(player, fx);
        }
        // The caster is skipped here in case the tracking set includes them, so they never receive
        // the effect twice.
        for (class_3222 watcher : PlayerLookup.tracking(player)) {
            if (watcher != player && ServerPlayNetworking.canSend(watcher, DaltevelNet.AbilityFx.ID)) {
                ServerPlayNetworking.send(watcher, fx);
            }
        }
    }

    private static void sound(class_3222 player, class_3414 sound, float pitch) {
        // The null first argument excludes no listener; the sound plays at the caster's position
        // with volume 1 and the given pitch.
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), sound, class_3419.field_15248, 1f, pitch);
    }

    /** The eye point morph projectiles spawn from. */
    private static class_243 eye(class_3222 player) {
        return player.method_33571();
    }

    /** @return cooldown in ticks, or {@code 0} when the ability could not fire */
    private static int perform(class_3222 player, MorphTraits.Ability ability) {
        // The look vector is sampled once and reused by every case; the projectile cases offset
        // spawn points from the eye along it so the entity appears in front of the caster.
        class_3218 level = player.method_51469();
        class_243 look = player.method_5828(1f);
        class_243 eye = eye(player);
        switch (ability) {
            case BLAZE_FIRE -> {
                // Each of the three fireballs gets independent Gaussian jitter of scale 0.05 on
                // every axis before normalising, which gives a slight spread.
                for (int i = 0; i < 3; i++) {
                    class_243 spread = look.method_1031(player.method_59922().method_43059() * 0.05,
                        player.method_59922().method_43059() * 0.05, player.method_59922().method_43059() * 0.05);
                    class_1677 fireball = new class_1677(level, player, spread.method_1029());
                    // Spawned one look-length ahead of the eye and 0.1 lower.
                    fireball.method_5814(eye.field_1352 + look.field_1352, eye.field_1351 - 0.1 + look.field_1351, eye.field_1350 + look.field_1350);
                    level.method_8649(fireball);
                }
                sound(player, class_3417.field_14970, 1f);
                return 25;
            }
            case GHAST_FIRE -> {
                class_1674 fireball = new class_1674(level, player, look, 1);
                // Placed 1.5 look-lengths out and 0.2 below the eye, farther out than the other
                // projectiles.
                fireball.method_5814(eye.field_1352 + look.field_1352 * 1.5, eye.field_1351 - 0.2 + look.field_1351 * 1.5, eye.field_1350 + look.field_1350 * 1.5);
                level.method_8649(fireball);
                sound(player, class_3417.field_15231, 1f);
                return 50;
            }
            case WITHER_SKULL -> {
                class_1687 skull = new class_1687(level, player, look);
                skull.method_5814(eye.field_1352 + look.field_1352, eye.field_1351 - 0.1 + look.field_1351, eye.field_1350 + look.field_1350);
                level.method_8649(skull);
                sound(player, class_3417.field_14588, 1f);
                return 20;
            }
            case SNOWBALL -> {
                class_1680 snowball = new class_1680(level, player);
                // Aimed from the player's own pitch and yaw with speed 1.6 and divergence 1.
                snowball.method_24919(player, player.method_36455(), player.method_36454(), 0f, 1.6f, 1f);
                level.method_8649(snowball);
                sound(player, class_3417.field_14745, 1f);
                return 4;
            }
            case SPIT -> {
                // The spit is created without an owner, then the caster is set as owner and its
                // position and velocity are given explicitly.
                class_1673 spit = new class_1673(class_1299.field_6124, level);
                spit.method_7432(player);
                spit.method_5814(eye.field_1352 + look.field_1352 * 0.6, eye.field_1351 - 0.1, eye.field_1350 + look.field_1350 * 0.6);
                // Velocity follows the look vector with speed 1.5 and divergence 2.
                spit.method_7485(look.field_1352, look.field_1351, look.field_1350, 1.5f, 2f);
                level.method_8649(spit);
                sound(player, class_3417.field_14789, 1f);
                return 15;
            }
            case FANGS -> {
                // Trace a line of ground-finding fangs ahead, evoker style.
                class_243 direction = new class_243(look.field_1352, 0, look.field_1350).method_1029();
                // Every fang shares this one yaw, computed from the flattened direction.
                float yaw = (float) class_3532.method_15349(direction.field_1350, direction.field_1352);
                // Twelve steps of 1.25 blocks reach 15 blocks from the caster's feet; the step
                // index i is also passed to each fang.
                for (int i = 1; i <= 12; i++) {
                    double fx = player.method_23317() + direction.field_1352 * 1.25 * i;
                    double fz = player.method_23321() + direction.field_1350 * 1.25 * i;
                    Double fy = groundY(level, fx, player.method_23318(), fz);
                    // A step with no ground within groundY's range is skipped without ending the
                    // line, so fangs can resume past a gap.
                    if (fy == null) continue;
                    level.method_8649(new class_1669(level, fx, fy, fz, yaw, i, player));
                }
                sound(player, class_3417.field_14858, 1f);
                return 60;
            }
            case SONIC_BOOM -> {
                // Particle beam along the look vector, then hit every living
                // entity close to that line.
                for (int i = 1; i <= 16; i++) {
                    // Draws sixteen particles at one-block intervals, from 1 to 16 look-lengths
                    // ahead of the eye.
                    class_243 p = eye.method_1019(look.method_1021(i));
                    level.method_14199(class_2398.field_38908, p.field_1352, p.field_1351, p.field_1350, 1, 0, 0, 0, 0);
                }
                // This is only a broad candidate box: the caster's box swept 16 blocks along the
                // look and grown by 1.5. The exact distance test below trims it.
                class_238 cone = player.method_5829().method_18804(look.method_1021(16)).method_1014(1.5);
                for (class_1297 target : level.method_8333(player, cone, entity -> entity instanceof class_1309 living && living.method_5805())) {
                    class_243 c = target.method_5829().method_1005();
                    // Projects the target's centre onto the look ray and clamps the result to
                    // 0..16. For example, a centre 10 blocks ahead and 1 off the line gives along
                    // 10 and distance 1, so it is hit; at 2 off the line it is skipped.
                    double along = class_3532.method_15350(c.method_1020(eye).method_1026(look), 0, 16);
                    if (c.method_1022(eye.method_1019(look.method_1021(along))) > 1.8) continue;
                    class_1309 living = (class_1309) target;
                    // Deals 10 damage credited to the caster, then knockback with the look
                    // components negated so the push points away from the caster.
                    living.method_5643(level.method_48963().method_48821(player), 10f);
                    living.method_6005(1.5, -look.field_1352, -look.field_1350);
                }
                sound(player, class_3417.field_38830, 1f);
                return 80;
            }
            case SHULKER_BULLET -> {
                // Searches up to 32 blocks along the look for a living entity other than the
                // caster; the last argument is the squared reach, 1024.
                class_243 end = eye.method_1019(look.method_1021(32));
                class_3966 hit = class_1675.method_18075(player, eye, end,
                    player.method_5829().method_18804(look.method_1021(32)).method_1014(1),
                    entity -> entity instanceof class_1309 living && living.method_5805() && living != player, 32 * 32);
                if (hit == null) {
                    notice(player, "Önce bir hedefe bak", 0xFFB0B0C0);
                    return 0;
                }
                // The bullet is given the found entity as its target. When nothing is in line,
                // perform returns 0 above, so no cooldown is spent.
                class_1678 bullet = new class_1678(level, player, hit.method_17782(), class_2350.class_2351.field_11052);
                bullet.method_5814(eye.field_1352 + look.field_1352, eye.field_1351 + look.field_1351, eye.field_1350 + look.field_1350);
                level.method_8649(bullet);
                sound(player, class_3417.field_15000, 1f);
                return 30;
            }
            case DASH -> {
                // Push along the look vector; out of water the climb is flattened.
                class_243 dash = new class_243(look.field_1352, player.method_5799() ? look.field_1351 : Math.max(0.15, look.field_1351 * 0.4), look.field_1350)
                    .method_1029().method_1021(1.6);
                player.method_5762(dash.field_1352, dash.field_1351, dash.field_1350);
                player.field_6037 = true;
                sound(player, player.method_5799() ? class_3417.field_14707 : class_3417.field_14987, 1f);
                return 40;
            }
            case RAM -> {
                class_243 horizontal = new class_243(look.field_1352, 0, look.field_1350).method_1029();
                // A horizontal push of 1.2 with a fixed 0.2 lift, whatever the pitch.
                player.method_5762(horizontal.field_1352 * 1.2, 0.2, horizontal.field_1350 * 1.2);
                player.field_6037 = true;
                // The hit area is the caster's box swept 3.5 blocks ahead and grown by 0.6. Every
                // living entity in it takes 6 damage and knockback, and the sound reports whether
                // any were struck.
                class_238 hitbox = player.method_5829().method_18804(horizontal.method_1021(3.5)).method_1014(0.6);
                boolean struck = false;
                for (class_1297 target : level.method_8333(player, hitbox, entity -> entity instanceof class_1309 living && living.method_5805())) {
                    class_1309 living = (class_1309) target;
                    living.method_5643(level.method_48963().method_48802(player), 6f);
                    living.method_6005(2.0, -horizontal.field_1352, -horizontal.field_1350);
                    struck = true;
                }
                sound(player, struck ? class_3417.field_33439 : class_3417.field_33438, 1f);
                return 50;
            }
            case WEB -> {
                // The raycast reaches 16 blocks; the false argument leaves fluids out.
                class_239 hit = player.method_5745(16, 1f, false);
                if (hit.method_17783() != class_239.class_240.field_1332) {
                    notice(player, "Ağ örecek bir yere bak", 0xFFB0B0C0);
                    return 0;
                }
                class_3965 block = (class_3965) hit;
                // The web goes in the block adjacent to the face that was hit, not inside the
                // block looked at.
                class_2338 pos = block.method_17777().method_10093(block.method_17780());
                // Returns 0 without a notice if that spot cannot be replaced, so no cooldown is
                // spent.
                if (!level.method_8320(pos).method_45474()) return 0;
                level.method_8501(pos, class_2246.field_10343.method_9564());
                sound(player, class_3417.field_15170, 1.2f);
                return 60;
            }
            case EXPLODE -> {
                // One fuse per player: a second press while it burns fires nothing and costs no
                // cooldown.
                if (FUSE.containsKey(player.method_5667())) return 0;
                // Arms a 30-tick fuse; tick counts it down and causes the explosion, so perform
                // only arms it.
                FUSE.put(player.method_5667(), 30);
                sound(player, class_3417.field_15057, 0.6f);
                // The 100-tick cooldown starts at arming, not at the explosion.
                return 100;
            }
            case TELEPORT -> {
                // Same raycast as WEB, but with a 64-block reach.
                class_239 hit = player.method_5745(64, 1f, false);
                if (hit.method_17783() != class_239.class_240.field_1332) {
                    notice(player, "Işınlanacak bir yere bak", 0xFFB0B0C0);
                    return 0;
                }
                class_3965 block = (class_3965) hit;
                class_2338 spot = block.method_17777().method_10093(block.method_17780());
                if (block.method_17780() == class_2350.field_11033) spot = spot.method_10074();
                // Walk up until there is air to stand in (still bounded).
                for (int i = 0; i < 4 && (!level.method_8320(spot).method_26220(level, spot).method_1110()
                        || !level.method_8320(spot.method_10084()).method_26220(level, spot.method_10084()).method_1110()); i++) {
                    spot = spot.method_10084();
                }
                // Particles and sound play at both the old and the new position, the second sound
                // at a higher pitch.
                level.method_14199(class_2398.field_11214, player.method_23317(), player.method_23323(0.5), player.method_23321(), 60, 0.4, 0.8, 0.4, 0.5);
                sound(player, class_3417.field_14879, 1f);
                // Centred on the block horizontally, with the feet at the block's bottom.
                player.method_5859(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5);
                player.field_6017 = 0;
                level.method_14199(class_2398.field_11214, player.method_23317(), player.method_23323(0.5), player.method_23321(), 60, 0.4, 0.8, 0.4, 0.5);
                sound(player, class_3417.field_14879, 1.2f);
                return 30;
            }
            case HEAL_AURA -> {
                // The predicate does not exclude the caster, who is at distance 0 and so is healed
                // too; each matched player gains 4 health.
                for (class_3222 ally : level.method_18766(p -> p.method_5858(player) < 64)) {
                    ally.method_6025(4f);
                    level.method_14199(class_2398.field_11201, ally.method_23317(), ally.method_23323(0.8), ally.method_23321(), 5, 0.4, 0.3, 0.4, 0);
                }
                sound(player, class_3417.field_38370, 1f);
                return 100;
            }
            default -> {
                // Any ability without a case fires nothing and costs no cooldown.
                return 0;
            }
        }
    }

    /** Finds the ground for a fang: steps straight down a few blocks. */
    private static Double groundY(class_1937 level, double x, double y, double z) {
        // Starts two blocks above the floored feet position and checks six positions, down to
        // three below. It returns the first spot whose block below passes the upward-face test and
        // whose own collision shape is empty, as that spot's integer y.
        class_2338.class_2339 pos = new class_2338.class_2339(class_3532.method_15357(x), class_3532.method_15357(y) + 2, class_3532.method_15357(z));
        for (int i = 0; i < 6; i++) {
            class_2338 below = pos.method_10074();
            if (level.method_8320(below).method_26206(level, below, class_2350.field_11036)
                    && level.method_8320(pos).method_26220(level, pos).method_1110()) {
                return (double) pos.method_10264();
            }
            pos.method_10098(class_2350.field_11033);
        }
        // Null tells FANGS to skip this step.
        return null;
    }

    /**
     * Counts down creeper fuses; at zero the player explodes. A fuse is dropped
     * when the player is gone, dead or no longer a creeper.
     */
    public static void tick(MinecraftServer server) {
        // An explicit iterator lets entries be removed while walking the map.
        Iterator<Map.Entry<UUID, Integer>> it = FUSE.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            // Cancels the fuse without any explosion when the player is offline, dead or morphed
            // into anything other than field_6046.
            if (player == null || !player.method_5805() || MorphManager.morphOf(player) != class_1299.field_6046) {
                it.remove();
                continue;
            }
            // The decrement happens before the test, so a fuse of 30 set by perform explodes on
            // the thirtieth call; particles show on every call, including that one.
            int left = entry.getValue() - 1;
            player.method_51469().method_14199(class_2398.field_11251, player.method_23317(), player.method_23323(0.7), player.method_23321(), 3, 0.3, 0.3, 0.3, 0.01);
            if (left <= 0) {
                // The entry is removed before exploding so the fuse cannot fire twice; the
                // explosion has strength 3, is centred half a block above the feet, and has the
                // player as its source.
                it.remove();
                player.method_37908().method_8437(player, player.method_23317(), player.method_23323(0.5), player.method_23321(), 3f,
                    class_1937.class_7867.field_40890);
            } else {
                entry.setValue(left);
            }
        }
    }

}
