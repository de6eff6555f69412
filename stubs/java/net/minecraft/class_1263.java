/* Stand-in of Minecraft 1.21.1 (inventory.Inventory) for running Daltevel here. */
package net.minecraft;

/** inventory.Inventory: numbered slots of item stacks. */
public interface class_1263 extends class_3829 {
    int method_5439(); // size
    class_1799 method_5438(int slot); // getStack
    void method_5447(int slot, class_1799 stack); // setStack

    default void method_5431() {} // markDirty

    default boolean method_5442() { // isEmpty
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    /** removeStack(slot, amount): splits up to amount off the slot's stack. */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 out = s.method_7971(amount);
        if (s.method_7960()) method_5447(slot, class_1799.field_8037);
        method_5431();
        return out;
    }

    /** removeStack(slot): takes the whole stack out. */
    default class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return s;
    }

    /** canPlayerUse */
    default boolean method_5443(class_1657 player) { return true; }

    default int getMaxCountPerStack() { return 99; }

    @Override default void method_5448() { // clear
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }

    default int method_18861(class_1792 item) { // count
        int n = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_31574(item)) n += s.method_7947();
        }
        return n;
    }
}
