/* Stand-in of Minecraft 1.21.1 (inventory.EnderChestInventory) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;

/** inventory.EnderChestInventory: a player's 27 ender chest slots. */
public class class_1730 implements class_1263 {
    private final class_1799[] stacks = new class_1799[27];

    public class_1730() { Arrays.fill(stacks, class_1799.field_8037); }

    @Override public int method_5439() { return stacks.length; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) {
        // Out-of-range slots are silently ignored here, whereas the game's
        // SimpleInventory.setStack throws.
        if (slot >= 0 && slot < stacks.length) stacks[slot] = stack == null ? class_1799.field_8037 : stack;
    }
}
