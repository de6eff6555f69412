/* Stand-in of Minecraft 1.21.1 (screen.GenericContainerScreenHandler) for running Daltevel here. */
package net.minecraft;

/**
 * screen.GenericContainerScreenHandler: a chest-like container of rows × 9 slots above the
 * player's main inventory (27 slots) and hotbar (9). Shift-click moves between the two parts.
 */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    /** Stand-in constructor (the game's also takes the screen handler type). */
    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.inventory = inventory;
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) addSlot(new class_1735(inventory, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        int top = 31 + rows * 18;
        for (int i = 0; i < 27; i++) addSlot(new class_1735(playerInventory, 9 + i, 8 + (i % 9) * 18, top + (i / 9) * 18));
        for (int i = 0; i < 9; i++) addSlot(new class_1735(playerInventory, i, 8 + i * 18, top + 58));
    }

    /** getInventory */
    public class_1263 method_7629() { return inventory; }
    /** getRows */
    public int method_17388() { return rows; }

    @Override public class_1799 quickMove(class_1657 player, int slot) {
        class_1735 s = field_7761.get(slot);
        if (!s.method_7681()) return class_1799.field_8037;
        class_1799 stack = s.method_7677();
        class_1799 before = stack.method_7972();
        int container = rows * 9;
        boolean moved = slot < container ? insertItem(stack, container, field_7761.size(), true) : insertItem(stack, 0, container, false);
        if (!moved) return class_1799.field_8037;
        s.setStack(stack.method_7960() ? class_1799.field_8037 : stack);
        return before;
    }
}
