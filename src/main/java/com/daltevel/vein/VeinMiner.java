/*
 * Vein mining: when a player breaks an ore on the server (a block whose item is in the c:ores
 * tag) with a tool that can harvest it, the connected blocks of the same ore break too, up to
 * veinMax, with their drops and one point of tool wear each. With veinNeedsSneak it only works
 * while sneaking. Blocks the player could not break because of a claim are skipped, as in tree
 * felling.
 */
package com.daltevel.vein;

import com.daltevel.config.CommonConfig;
import com.daltevel.tree.TreeFeller;

import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.class_2248;
import net.minecraft.class_2338;

/**
 * Bir cevher kırılınca ona bağlı aynı cevherleri de kırar.
 */
public final class VeinMiner {

    private VeinMiner() {}

    public static void init() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            CommonConfig cfg = CommonConfig.get();
            if (world.field_9236 || !cfg.veinEnabled || cfg.veinMax <= 0) return;
            if (cfg.veinNeedsSneak && !player.method_5715()) return;
            class_2248 ore = state.method_26204();
            if (!ore.method_8389().method_40131().method_40220(ConventionalItemTags.ORES)) return;
            // Without a tool that harvests it the ore drops nothing, and neither does the vein.
            if (state.method_29291() && !player.method_6047().method_7951(state)) return;

            List<class_2338> vein = TreeFeller.connected(world, player, pos, cfg.veinMax,
                    n -> world.method_8320(n).method_27852(ore));
            TreeFeller.breakAll(world, player, vein, vein.size());
        });
    }
}
