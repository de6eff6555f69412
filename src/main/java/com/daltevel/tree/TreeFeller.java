/*
 * Fells the tree above a log that a player breaks on the server. After the break event it
 * gathers the logs connected to the broken one (at its height or above, up to treeMaxLogs), and
 * with treeLeaves the natural leaves touching them, skipping logs that PlacedLogs holds and every
 * block the player could not break there because of a claim. They are broken with their drops,
 * the tool wears once per log, and the players near the tree that have the mod get a TreeFall
 * packet so their clients can animate the fall.
 */
package com.daltevel.tree;

import com.daltevel.config.CommonConfig;
import com.daltevel.net.DaltevelNet;
import com.daltevel.server.Claims;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

/**
 * Bir kütük kırılınca üstündeki bağlı ağacı devirir.
 */
public final class TreeFeller {

    private TreeFeller() {}

    /** Players this close to the base (in blocks) see the fall. */
    private static final double VIEW = 96;

    public static void init() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            CommonConfig cfg = CommonConfig.get();
            if (world.field_9236 || !cfg.treeEnabled || !state.method_26164(class_3481.field_15475)) return;
            if (cfg.treeSneakDisables && player.method_5715()) return;
            // "Sadece baltayla": the tool in hand must be the right one for the log.
            if (cfg.treeAxeOnly && !player.method_6047().method_7951(state)) return;
            // A log the player built with is a single block, not a tree.
            if (PlacedLogs.isPlaced(world, pos)) return;
            fell((class_3218) world, player, pos, cfg);
        });
    }

    private static void fell(class_3218 world, class_1657 player, class_2338 base, CommonConfig cfg) {
        // Nothing below the broken log joins the tree.
        List<class_2338> logs = connected(world, player, base, cfg.treeMaxLogs, n -> n.method_10264() >= base.method_10264()
                && world.method_8320(n).method_26164(class_3481.field_15475) && !PlacedLogs.isPlaced(world, n));
        if (logs.isEmpty()) return;

        List<class_2338> all = new ArrayList<>(logs);
        if (cfg.treeLeaves) {
            Set<Long> taken = new HashSet<>();
            taken.add(base.method_10063());
            for (class_2338 log : logs) taken.add(log.method_10063());
            for (class_2338 log : logs) {
                for (class_2338 n : class_2338.method_10097(log.method_10069(-1, -1, -1), log.method_10069(1, 1, 1))) {
                    if (!taken.add(n.method_10063())) continue;
                    class_2680 st = world.method_8320(n);
                    // Leaves a player placed stay, like placed logs.
                    if (!st.method_26164(class_3481.field_15503) || st.method_11654(class_2397.field_11200)) continue;
                    if (allowed(world, player, n)) all.add(n.method_10062());
                }
            }
        }

        List<Long> positions = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        for (class_2338 p : all) {
            positions.add(p.method_10063());
            states.add(class_2248.field_10651.method_10206(world.method_8320(p)));
        }
        // Only what broke falls: breakAll stops when the tool breaks.
        int broken = breakAll(world, player, all, logs.size());

        DaltevelNet.TreeFall packet = new DaltevelNet.TreeFall(base.method_10062(), player.method_36454(),
                positions.subList(0, broken), states.subList(0, broken));
        for (class_3222 p : world.method_18766(p -> p.method_5649(base.method_10263() + 0.5, base.method_10264(),
                base.method_10260() + 0.5) < VIEW * VIEW)) {
            if (ServerPlayNetworking.canSend(p, DaltevelNet.TreeFall.ID)) ServerPlayNetworking.send(p, packet);
        }
    }

    /**
     * The blocks joined to start through faces, edges or corners, start left out, that pass test
     * and that the player may break there; at most max, nearest first.
     */
    public static List<class_2338> connected(class_1937 world, class_1657 player, class_2338 start, int max,
                                             Predicate<class_2338> test) {
        List<class_2338> found = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        seen.add(start.method_10063());
        ArrayDeque<class_2338> open = new ArrayDeque<>();
        open.add(start);
        while (!open.isEmpty() && found.size() < max) {
            class_2338 at = open.poll();
            for (class_2338 n : class_2338.method_10097(at.method_10069(-1, -1, -1), at.method_10069(1, 1, 1))) {
                if (!seen.add(n.method_10063()) || !test.test(n) || !allowed(world, player, n)) continue;
                class_2338 p = n.method_10062();
                found.add(p);
                open.add(p);
                if (found.size() >= max) break;
            }
        }
        return found;
    }

    /** Claims'in kırma sınaması: sahipli bir alanda yalnızca üyeleri kırabilir. */
    public static boolean allowed(class_1937 world, class_1657 player, class_2338 pos) {
        Claims.Claim c = Claims.at(world, pos);
        return c == null || c.member(player);
    }

    /**
     * Breaks the blocks with their drops and wears the main-hand tool once for each of the first
     * {@code wear} blocks; stops when the tool breaks. Returns how many of the first blocks broke.
     */
    public static int breakAll(class_1937 world, class_1657 player, List<class_2338> blocks, int wear) {
        class_1799 tool = player.method_6047();
        boolean damageable = tool.method_7963();
        for (int i = 0; i < blocks.size(); i++) {
            if (damageable && player.method_5998(class_1268.field_5808).method_7960()) return i;
            world.method_22352(blocks.get(i), true);
            if (damageable && i < wear) tool.method_7970(1, player, class_1304.field_6173);
        }
        return blocks.size();
    }
}
