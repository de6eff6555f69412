/* Stand-in of Minecraft 1.21.1 (screen.slot.Slot) for running Daltevel here. */
package net.minecraft;

/** screen.slot.Slot: one inventory slot shown in a screen handler, at a screen position. */
public class class_1735 {
    public final class_1263 field_7871; // inventory
    public int field_7874; // id (index in the handler)
    private final int index;
    public final int x, y;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public class_1799 method_7677() { return field_7871.method_5438(index); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public int method_34266() { return index; } // getIndex

    public void setStack(class_1799 stack) {
        field_7871.method_5447(index, stack);
        markDirty();
    }

    public void markDirty() { field_7871.method_5431(); }
    public boolean canInsert(class_1799 stack) { return true; }
    public boolean canTakeItems(class_1657 player) { return true; }
    public int getMaxItemCount(class_1799 stack) { return Math.min(field_7871.getMaxCountPerStack(), stack.method_7914()); }

    /** Takes up to amount from the slot. */
    public class_1799 takeStack(int amount) {
        class_1799 out = field_7871.method_5434(index, amount);
        markDirty();
        return out;
    }

    /** Puts as much of stack as fits into the slot; returns what is left. */
    public class_1799 insertStack(class_1799 stack) {
        if (stack.method_7960() || !canInsert(stack)) return stack;
        class_1799 cur = method_7677();
        int room = getMaxItemCount(stack) - (cur.method_7960() ? 0 : cur.method_7947());
        int n = Math.min(room, stack.method_7947());
        if (n <= 0) return stack;
        if (cur.method_7960()) {
            setStack(stack.method_7971(n));
        } else if (class_1799.method_31577(cur, stack)) {
            stack.method_7934(n);
            cur.method_7933(n);
            setStack(cur);
        }
        return stack;
    }
}
