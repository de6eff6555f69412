/* Stand-in of Minecraft 1.21.1 (inventory.SimpleInventory) for running Daltevel here. */
package net.minecraft;

/** inventory.SimpleInventory: a plain list of stacks (the client's copy of a container's slots). */
public class class_1277 implements class_1263 {
    private final class_1799[] stacks;

    public class_1277(int size) {
        stacks = new class_1799[size];
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override public int method_5439() { return stacks.length; } // size
    @Override public class_1799 method_5438(int slot) { return stacks[slot]; } // getStack
    @Override public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack == null ? class_1799.field_8037 : stack; } // setStack
}
