/* Stand-in of Minecraft 1.21.1 (screen.PlayerScreenHandler) for running Daltevel here. */
package net.minecraft;

/**
 * screen.PlayerScreenHandler: the player's own inventory screen. Slots: 0 crafting result, 1-4
 * the 2x2 crafting grid, 5-8 armor (head to feet), 9-35 the main inventory, 36-44 the hotbar, 45
 * the off hand.
 */
public class class_1723 extends class_1703 {
    public final boolean onServer;
    private final class_1657 owner;
    private final class_1263 crafting = new Grid(5);

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(0);
        this.onServer = onServer;
        this.owner = owner;
        addSlot(new class_1735(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) addSlot(new class_1735(crafting, 1 + i, 98 + (i % 2) * 18, 18 + (i / 2) * 18));
        for (int i = 0; i < 4; i++) addSlot(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) addSlot(new class_1735(inventory, 9 + i, 8 + (i % 9) * 18, 84 + (i / 9) * 18));
        for (int i = 0; i < 9; i++) addSlot(new class_1735(inventory, i, 8 + i * 18, 142));
        addSlot(new class_1735(inventory, 40, 77, 62));
    }

    public class_1657 getOwner() { return owner; }

    @Override public class_1799 quickMove(class_1657 player, int slot) {
        class_1735 s = field_7761.get(slot);
        if (!s.method_7681()) return class_1799.field_8037;
        class_1799 stack = s.method_7677();
        class_1799 before = stack.method_7972();
        boolean moved;
        // Shift-clicking from the main inventory only goes to the hotbar here, whereas in the game
        // an armor piece goes first to its empty armor slot and an off-hand item to an empty off
        // hand.
        if (slot >= 9 && slot < 36) moved = insertItem(stack, 36, 45, false);
        else if (slot >= 36 && slot < 45) moved = insertItem(stack, 9, 36, false);
        else moved = insertItem(stack, 9, 45, false);
        if (!moved) return class_1799.field_8037;
        s.setStack(stack.method_7960() ? class_1799.field_8037 : stack);
        return before;
    }

    @Override public void onClosed(class_1657 player) {
        super.onClosed(player);
        for (int i = 1; i < 5; i++) {
            class_1799 s = crafting.method_5441(i);
            if (!s.method_7960() && !player.method_31548().method_7394(s)) player.method_7328(s, false);
        }
    }

    /** A few loose slots (the crafting grid). */
    private static final class Grid implements class_1263 {
        private final class_1799[] stacks;
        Grid(int size) {
            stacks = new class_1799[size];
            java.util.Arrays.fill(stacks, class_1799.field_8037);
        }
        @Override public int method_5439() { return stacks.length; }
        @Override public class_1799 method_5438(int slot) { return stacks[slot]; }
        @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack == null ? class_1799.field_8037 : stack; }
    }
}
