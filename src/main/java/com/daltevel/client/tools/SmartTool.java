/*
 * Picks the best hotbar slot for breaking the targeted block and switches to it on attack, then
 * later hands the slot back. onAttack scores the current slot and all nine hotbar slots with
 * score, writes the winner into the selected-slot field, and records the slot it left in previous
 * and the slot it chose in switchedTo. tick runs every client tick, counts quiet ticks in idle and
 * restores previous after eight of them. The three static fields are the only state shared between
 * the two calls, and -1 in previous or switchedTo means no switch is outstanding.
 */
package com.daltevel.client.tools;

import com.daltevel.client.config.ClientConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Smart Tool. On attack it scores every hotbar slot against the targeted block
 * (tool speed + "best tool" suitability, with a guard against nearly broken
 * tools) and temporarily switches to the winner for the actual swing.
 *
 * The switched-to slot stays active after the swing (so the next swing on the
 * same block is immediate), and, if enabled, idles back to the original slot
 * only after a quiet spell once you stop attacking.
 */
@Environment(EnvType.CLIENT)
public final class SmartTool {
    private SmartTool() {}

    /**
     * Slot to return to, or -1. It is kept across chained switches so that it stays the slot the
     * player picked, not a slot chosen automatically in between.
     */
    private static int previous = -1;
    /**
     * Slot this class last selected, or -1. tick compares it with the live selection to notice a
     * change made by anything else.
     */
    private static int switchedTo = -1;
    /**
     * Consecutive ticks with no block breaking and no held attack button; every switch resets it
     * to 0.
     */
    private static int idle = 0;

    /** Called at block-attack. Returns true if we switched slots. */
    public static boolean onAttack(class_310 mc, class_2338 pos) {
        ClientConfig.Items cfg = ClientConfig.get().items;
        class_746 p = mc.field_1724;
        // Bails out when the feature is off, when there is no player or world, or when the player
        // is in either of the two states checked here, so the rest of the method needs no null
        // checks.
        if (!cfg.smartTool || p == null || mc.field_1687 == null
                || p.method_7337() || p.method_7325()) return false;

        class_2680 state = mc.field_1687.method_8320(pos);
        // Air and zero-hardness blocks are skipped because no slot choice would change how they
        // break.
        if (state.method_26215() || state.method_26214(mc.field_1687, pos) == 0) return false;

        class_1661 inv = p.method_31548();
        int current = inv.field_7545;
        // Seeding the best score with the current slot makes it win ties, so the loop only moves
        // to a strictly better slot.
        int best = current;
        float bestScore = score(inv.method_5438(current), state);

        for (int i = 0; i < 9; i++) {
            float s = score(inv.method_5438(i), state);
            // The 0.01 margin stops near-equal scores from causing a switch, and among equal
            // candidates the lowest index wins. Example: an empty current slot scores 1.0, and a
            // suitable pickaxe at speed 8 in slot 3 scores 1008, so slot 3 is chosen.
            if (s > bestScore + 0.01f) {
                best = i;
                bestScore = s;
            }
        }

        // If the best tool is just a fist/hand there's nothing worth swapping to.
        if (best == current || bestScore <= 1.0f + 0.01f) return false;

        // A chained switch keeps the original previous. If the player is on 0, is switched to 2,
        // and then attacks another block that switches 2 to 5, then switchedTo == current, so
        // previous stays 0. Otherwise the player moved since the last switch, and their current
        // slot becomes the one to return to.
        if (switchedTo != current || previous < 0) previous = current;
        inv.field_7545 = best;
        switchedTo = best;
        // Gives tick a fresh eight-tick quiet window after each switch.
        idle = 0;
        return true;
    }

    /** Score a stack for breaking {@code state}. Higher is better; fists score ~1. */
    private static float score(class_1799 stack, class_2680 state) {
        // An empty slot scores exactly the fist baseline that onAttack refuses to switch to.
        if (stack.method_7960()) return 1.0f;
        // Don't auto-route onto a tool that's about to break.
        if (stack.method_7963() && (stack.method_7936() - stack.method_7919()) <= 2) return 0.0f;
        // Suitability adds 1000, so any stack that can properly harvest the block outranks every
        // unsuitable one, and speed then orders stacks within each group. Example: a suitable
        // stone pickaxe at speed 4 scores 1004, while an unsuitable stack at speed 8 scores 8.
        float speed = stack.method_7924(state);
        // States that do not require a tool count as suitable for every stack.
        boolean suitable = !state.method_29291() || stack.method_7951(state);
        return (suitable ? 1000.0f : 0.0f) + speed;
    }

    /** Called every client tick to unwind the switch once you're done attacking. */
    public static void tick(class_310 mc) {
        // Nothing is unwound until onAttack has switched. The player and interaction-manager
        // fields read below must also be present.
        if (switchedTo < 0 || mc.field_1724 == null || mc.field_1761 == null) return;
        class_1661 inv = mc.field_1724.method_31548();
        // Something else changed the slot (user scroll / other mod) - fully forget,
        // never yank the slot against the player's will.
        if (inv.field_7545 != switchedTo) {
            previous = -1;
            switchedTo = -1;
            return;
        }
        // Idleness: still breaking a block, or still holding the attack button.
        // Aiming elsewhere must NOT un-do the switch, and sustained
        // left-hold must not trickle the slot back.
        boolean active = mc.field_1761.method_2923()
                || mc.field_1690.field_1886.method_1434();
        // Any active tick restarts the count, so the slot is returned only after eight consecutive
        // quiet ticks.
        idle = active ? 0 : idle + 1;
        if (idle >= 8) {
            // previous is range-checked against the nine hotbar slots before it is written back.
            // The state below is cleared whether or not the return option is enabled.
            if (ClientConfig.get().items.smartToolReturn
                    && previous >= 0 && previous < 9) {
                inv.field_7545 = previous; // restore the player's scroll slot
            }
            previous = -1;
            switchedTo = -1;
        }
    }
}
