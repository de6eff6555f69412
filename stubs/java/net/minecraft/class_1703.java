/* Stand-in of Minecraft 1.21.1 (screen.ScreenHandler) for running Daltevel here. */
package net.minecraft;

import java.util.function.Consumer;

/**
 * screen.ScreenHandler: the slots of an open screen, the stack on the cursor and the sync id.
 * Slot clicks (pickup, quick move, hotbar swap, throw) move stacks between the slots and the
 * cursor; syncState asks the listener (set by the server player) to send everything again.
 */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211(); // slots
    public final int field_7763; // syncId
    private class_1799 cursorStack = class_1799.field_8037;
    private int revision;
    private Consumer<class_1703> syncListener;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_1735 addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 getSlot(int index) { return field_7761.get(index); }

    public class_1799 method_34255() { return cursorStack; } // getCursorStack
    public void method_34254(class_1799 stack) { this.cursorStack = stack == null ? class_1799.field_8037 : stack; } // setCursorStack

    public int getRevision() { return revision; }

    /** The listener told on every sync (the server player sends the contents to its client). */
    public void setSyncListener(Consumer<class_1703> listener) { this.syncListener = listener; }

    public void method_34252() { // syncState
        revision++;
        if (syncListener != null) syncListener.accept(this);
    }

    public boolean canUse(class_1657 player) { return true; }

    /** A shift-click on slot: moves its stack elsewhere; returns what was moved (empty to stop). */
    public class_1799 quickMove(class_1657 player, int slot) { return class_1799.field_8037; }

    /** The screen was closed: the cursor stack goes back to the player. */
    public void onClosed(class_1657 player) {
        if (cursorStack.method_7960()) return;
        if (!player.method_31548().method_7394(cursorStack)) player.method_7328(cursorStack, false);
        cursorStack = class_1799.field_8037;
    }

    /** Handles a click on slot (-999 is outside the screen) with a mouse button and an action. */
    public void onSlotClick(int slotIndex, int button, class_1713 action, class_1657 player) {
        if (action == class_1713.field_7790) {
            if (slotIndex == -999) {
                if (cursorStack.method_7960()) return;
                if (button == 0) {
                    player.method_7328(cursorStack, true);
                    cursorStack = class_1799.field_8037;
                } else {
                    player.method_7328(cursorStack.method_7971(1), true);
                }
                return;
            }
            if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 inSlot = slot.method_7677();
            if (cursorStack.method_7960()) {
                if (inSlot.method_7960() || !slot.canTakeItems(player)) return;
                int n = button == 0 ? inSlot.method_7947() : (inSlot.method_7947() + 1) / 2;
                cursorStack = slot.takeStack(n);
            } else if (inSlot.method_7960() || class_1799.method_31577(inSlot, cursorStack)) {
                if (!slot.canInsert(cursorStack)) return;
                if (button == 0) {
                    cursorStack = slot.insertStack(cursorStack);
                } else {
                    class_1799 one = cursorStack.method_7971(1);
                    class_1799 left = slot.insertStack(one);
                    if (!left.method_7960()) cursorStack.method_7933(left.method_7947());
                }
            } else if (slot.canInsert(cursorStack) && slot.canTakeItems(player)
                    && cursorStack.method_7947() <= slot.getMaxItemCount(cursorStack)) {
                slot.setStack(cursorStack);
                cursorStack = inSlot;
            }
        } else if (action == class_1713.field_7794) {
            if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
            class_1799 moved = quickMove(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(field_7761.get(slotIndex).method_7677(), moved)) {
                moved = quickMove(player, slotIndex);
            }
        } else if (action == class_1713.field_7791) {
            if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
            class_1661 inv = player.method_31548();
            int hotbar = button == 40 ? 40 : button;
            if (hotbar < 0 || (hotbar > 8 && hotbar != 40)) return;
            class_1735 slot = field_7761.get(slotIndex);
            class_1799 inHotbar = inv.method_5438(hotbar);
            class_1799 inSlot = slot.method_7677();
            if (!inHotbar.method_7960() && !slot.canInsert(inHotbar)) return;
            inv.method_5447(hotbar, inSlot);
            slot.setStack(inHotbar);
        } else if (action == class_1713.THROW) {
            if (slotIndex < 0 || slotIndex >= field_7761.size() || !cursorStack.method_7960()) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.method_7681()) return;
            player.method_7328(slot.takeStack(button == 0 ? 1 : slot.method_7677().method_7947()), true);
        }
    }

    /** Moves stack into the slots startIndex..endIndex-1 (merging first); true when anything moved. */
    protected boolean insertItem(class_1799 stack, int startIndex, int endIndex, boolean fromLast) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int k = 0; k < endIndex - startIndex && !stack.method_7960(); k++) {
                int i = fromLast ? endIndex - 1 - k : startIndex + k;
                class_1735 slot = field_7761.get(i);
                class_1799 cur = slot.method_7677();
                if (pass == 0 ? (!cur.method_7960() && class_1799.method_31577(cur, stack)) : cur.method_7960())
                    slot.insertStack(stack);
            }
        }
        return stack.method_7947() < before;
    }
}
