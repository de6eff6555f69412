/* Stand-in of Minecraft 1.21.1 (entity.player.PlayerInventory) for running Daltevel here. */
package net.minecraft;


/**
 * entity.player.PlayerInventory: 41 slots. 0-8 hotbar and 9-35 the rest of the main part, 36-39
 * armor (feet, legs, chest, head), 40 the off hand; a selected hotbar slot.
 */
public class class_1661 implements class_1263, class_1275 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_1657 field_7546; // player
    private final class_1799[] main = new class_1799[MAIN_SIZE];
    private final class_1799[] armor = new class_1799[4];
    private final class_1799[] offHand = new class_1799[1];
    public int field_7545; // selectedSlot
    private int changeCount;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        method_5448();
    }

    private class_1799[] part(int slot) {
        if (slot < MAIN_SIZE) return main;
        if (slot < MAIN_SIZE + 4) return armor;
        return offHand;
    }

    private int index(int slot) {
        if (slot < MAIN_SIZE) return slot;
        if (slot < MAIN_SIZE + 4) return slot - MAIN_SIZE;
        return slot - OFF_HAND_SLOT;
    }

    @Override public int method_5439() { return MAIN_SIZE + 4 + 1; } // size

    @Override public boolean method_5442() { // isEmpty
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    @Override public class_1799 method_5438(int a0) { // getStack
        if (a0 < 0 || a0 >= method_5439()) return class_1799.field_8037;
        class_1799 s = part(a0)[index(a0)];
        return s == null ? class_1799.field_8037 : s;
    }

    @Override public void method_5447(int a0, class_1799 a1) { // setStack
        if (a0 < 0 || a0 >= method_5439()) return;
        part(a0)[index(a0)] = a1 == null ? class_1799.field_8037 : a1;
        // The game's setStack leaves the change count alone; here every set, including setting an
        // empty stack, bumps it.
        method_5431();
    }

    /** removeStack(slot, amount): splits off up to amount. */
    public class_1799 method_5434(int slot, int amount) {
        class_1799 s = method_5438(slot);
        if (s.method_7960() || amount <= 0) return class_1799.field_8037;
        int n = Math.min(amount, s.method_7947());
        class_1799 out = s.method_46651(n);
        s.method_7934(n);
        if (s.method_7960()) method_5447(slot, class_1799.field_8037);
        method_5431();
        return out;
    }

    /** removeStack(slot) */
    public class_1799 method_5441(int slot) {
        class_1799 s = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return s;
    }

    @Override public void method_5431() { changeCount++; } // markDirty
    /** getChangeCount */
    public int method_7364() { return changeCount; }
    /** canPlayerUse */
    public boolean method_5443(class_1657 player) { return !field_7546.method_31481() && player.method_5858(field_7546) <= 64.0; }

    public void method_5448() { // clear
        java.util.Arrays.fill(main, class_1799.field_8037);
        java.util.Arrays.fill(armor, class_1799.field_8037);
        java.util.Arrays.fill(offHand, class_1799.field_8037);
        method_5431();
    }

    @Override public int method_18861(class_1792 a0) { // count
        int n = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_31574(a0)) n += s.method_7947();
        }
        return n;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43471("container.inventory"); } // getName

    /** getHotbarSize */
    public static int method_7368() { return 9; }
    /** isValidHotbarIndex */
    public static boolean method_7380(int slot) { return slot >= 0 && slot < 9; }

    /** getMainHandStack */
    public class_1799 method_7391() { return method_7380(field_7545) ? main[field_7545] : class_1799.field_8037; }
    /** getArmorStack(index) */
    public class_1799 method_7372(int index) { return armor[index]; }
    /** The off hand stack. */
    public class_1799 offHandStack() { return offHand[0]; }
    /** Stand-in helper: sets an armor slot (0 feet .. 3 head). */
    public void setArmor(int index, class_1799 stack) { armor[index] = stack; method_5431(); }
    /** Stand-in helper: sets the off hand. */
    public void setOffHand(class_1799 stack) { offHand[0] = stack; method_5431(); }

    /** getEmptySlot: the first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < MAIN_SIZE; i++) if (main[i].method_7960()) return i;
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack)
                && existing.method_7947() < existing.method_7914();
    }

    /** getOccupiedSlotWithRoomForStack */
    public int method_7390(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(offHand[0], stack)) return OFF_HAND_SLOT;
        for (int i = 0; i < MAIN_SIZE; i++) if (canStackAddMore(main[i], stack)) return i;
        return -1;
    }

    public boolean method_7394(class_1799 a0) { return method_7367(-1, a0); } // insertStack

    /** insertStack(slot, stack): merges into stacks with room, then into empty slots; shrinks stack. */
    public boolean method_7367(int slot, class_1799 stack) {
        if (stack.method_7960()) return false;
        if (slot == -1) {
            int before = stack.method_7947();
            while (!stack.method_7960()) {
                int target = method_7390(stack);
                if (target == -1) target = method_7376();
                if (target == -1) break;
                addInto(target, stack);
            }
            if (stack.method_7947() == before && field_7546.method_7337()) {
                stack.method_7939(0);
                return true;
            }
            return stack.method_7947() < before;
        }
        // With an explicit slot the game merges into a matching stack there; this stub only fills
        // the slot when it is empty, moving the whole stack.
        if (!method_5438(slot).method_7960()) return false;
        method_5447(slot, stack.method_7972());
        stack.method_7939(0);
        return true;
    }

    /** addStack(slot, stack): as much of stack as the slot takes, up to the item's max stack size. */
    private void addInto(int slot, class_1799 stack) {
        class_1799 existing = method_5438(slot);
        int n = Math.min(stack.method_7914() - (existing.method_7960() ? 0 : existing.method_7947()), stack.method_7947());
        if (existing.method_7960()) method_5447(slot, stack.method_46651(n));
        else existing.method_7933(n);
        stack.method_7934(n);
        method_5431();
    }

    /** offerOrDrop(stack): inserts, dropping what does not fit at the player's feet. */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960()) field_7546.method_7328(stack, false);
    }

    /** removeOne(stack) */
    public void method_7378(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            if (method_5438(i) == stack) {
                method_5447(i, class_1799.field_8037);
                return;
            }
        }
    }

    /** contains(stack): an equal item and components. */
    public boolean method_7379(class_1799 stack) {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) return true;
        }
        return false;
    }

    /** dropAll: throws every stack out around the player. */
    public void method_7388() {
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960()) {
                field_7546.method_7329(s, true, false);
                method_5447(i, class_1799.field_8037);
            }
        }
    }

    /** clone(other): copies every slot and the selected slot. */
    public void method_7377(class_1661 other) {
        for (int i = 0; i < method_5439(); i++) method_5447(i, other.method_5438(i));
        field_7545 = other.field_7545;
    }

    /** Stand-in helper: the registry lookup for item stack NBT. */
    private class_7225.class_7874 lookup() {
        net.minecraft.server.MinecraftServer server = field_7546.method_5682();
        return server != null ? server.method_30611() : null;
    }

    public class_2499 method_7384(class_2499 a0) { // writeNbt
        class_7225.class_7874 lookup = lookup();
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (s.method_7960()) continue;
            int slot = i < MAIN_SIZE ? i : i < MAIN_SIZE + 4 ? 100 + i - MAIN_SIZE : 150;
            class_2520 el = s.method_57358(lookup);
            if (el instanceof class_2487 c) {
                // Slot is written as an int tag here, where the game writes a byte; reading masks
                // it with 255 either way, so 150 still maps to the off hand.
                c.method_10569("Slot", slot);
                a0.add(c);
            }
        }
        return a0;
    }

    public void method_7397(class_2499 a0) { // readNbt
        method_5448();
        class_7225.class_7874 lookup = lookup();
        for (int i = 0; i < a0.size(); i++) {
            class_2487 c = a0.method_10602(i);
            int slot = c.method_10550("Slot") & 255;
            class_1799 s = class_1799.method_57359(lookup, c);
            if (s.method_7960()) continue;
            if (slot < MAIN_SIZE) main[slot] = s;
            else if (slot >= 100 && slot < 104) armor[slot - 100] = s;
            else if (slot == 150) offHand[0] = s;
        }
        method_5431();
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("Inventory[selected=" + field_7545);
        for (int i = 0; i < method_5439(); i++) {
            class_1799 s = method_5438(i);
            if (!s.method_7960()) b.append(", ").append(i).append('=').append(s);
        }
        return b.append(']').toString();
    }
}
