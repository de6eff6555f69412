/* Stand-in of Minecraft 1.21.1 (block.entity.LockableContainerBlockEntity) for running Daltevel here. */
package net.minecraft;

/**
 * block.entity.LockableContainerBlockEntity: a container block entity with slots (kept by the
 * subclass) and an optional custom name (field_17376).
 */
public abstract class class_2624 extends class_2586 implements class_1263, class_1275 {
    public class_2561 field_17376; // customName

    protected class_2624(class_2338 pos, class_2680 state) { super(pos, state); }

    /** The slots (a fixed-size list). */
    protected abstract class_2371<class_1799> getHeldStacks();
    protected abstract class_2561 getContainerName();

    @Override public class_2561 method_5797() { return field_17376; } // getCustomName
    @Override public class_2561 method_5477() { return field_17376 != null ? field_17376 : getContainerName(); } // getName
    public void setCustomName(class_2561 name) { this.field_17376 = name; }

    @Override public int method_5439() { return getHeldStacks().size(); } // size
    @Override public class_1799 method_5438(int slot) { // getStack
        return slot >= 0 && slot < getHeldStacks().size() ? getHeldStacks().get(slot) : class_1799.field_8037;
    }
    @Override public void method_5447(int slot, class_1799 stack) { // setStack
        // An out-of-range slot or a null stack is tolerated here, where the game throws, and the
        // count is not capped to the stack's maximum.
        if (slot < 0 || slot >= getHeldStacks().size()) return;
        getHeldStacks().set(slot, stack == null ? class_1799.field_8037 : stack);
        method_5431();
    }
    @Override public void method_5431() { super.method_5431(); } // markDirty
    /**
     * A fixed 8-block reach from the block centre; the game uses the player's block interaction
     * range.
     */
    @Override public boolean method_5443(class_1657 player) { // canPlayerUse
        return world != null && world.method_8321(pos) == this
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0;
    }

    @Override public void readNbt(class_2487 nbt, class_7225.class_7874 registries) {
        super.readNbt(nbt, registries);
        if (nbt.method_10545("CustomName")) field_17376 = class_2561.method_43470(nbt.method_10558("CustomName"));
        readItems(nbt, registries, getHeldStacks());
    }

    @Override public void writeNbt(class_2487 nbt, class_7225.class_7874 registries) {
        super.writeNbt(nbt, registries);
        // The name is saved as plain text; the game stores it as JSON text, keeping its
        // formatting.
        if (field_17376 != null) nbt.method_10582("CustomName", field_17376.getString());
        writeItems(nbt, registries, getHeldStacks());
    }

    /** Writes the non-empty stacks as an "Items" list of compounds with a "Slot" byte. */
    public static void writeItems(class_2487 nbt, class_7225.class_7874 registries, class_2371<class_1799> stacks) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 s = stacks.get(i);
            if (s.method_7960()) continue;
            class_2487 c = (class_2487) s.method_57358(registries);
            c.method_10569("Slot", i);
            list.add(c);
        }
        nbt.method_10566("Items", list);
    }

    public static void readItems(class_2487 nbt, class_7225.class_7874 registries, class_2371<class_1799> stacks) {
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 c = list.method_10602(i);
            int slot = c.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, class_1799.method_57359(registries, c));
        }
    }
}
