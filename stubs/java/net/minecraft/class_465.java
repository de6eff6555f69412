/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.HandledScreen) for running Daltevel here. */
package net.minecraft;

/**
 * client.gui.screen.ingame.HandledScreen: a screen over a screen handler. Its background is
 * centred (x, y); it draws the background, the widgets, each slot's stack, the hovered slot, the
 * titles, the stack on the cursor and the hovered stack's tooltip. A click on a slot is sent as a
 * slot click through the interaction manager (shift: quick move; a number key: swap with that
 * hotbar slot; the drop key: throw); a click outside the background throws the cursor stack.
 */
public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    public int field_2792 = 176; // backgroundWidth
    public int field_2779 = 166; // backgroundHeight
    public int field_2776; // x
    public int field_2800; // y
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int field_25267 = 8, field_25268 = 6; // titleX, titleY
    protected int field_25269 = 8, field_25270; // playerInventoryTitleX, playerInventoryTitleY
    protected class_1735 field_2787; // focusedSlot

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    // drawBackground(context, delta, mouseX, mouseY)
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    // drawForeground(context, mouseX, mouseY)
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_4587 m = context.method_51448();
        m.method_22903();
        m.method_46416(field_2776, field_2800, 0);
        field_2787 = null;
        for (class_1735 slot : field_2797.field_7761) {
            context.method_51427(slot.method_7677(), slot.x, slot.y);
            context.method_51431(field_22793, slot.method_7677(), slot.x, slot.y);
            if (isPointOverSlot(slot, mouseX, mouseY)) {
                field_2787 = slot;
                context.method_25296(slot.x, slot.y, slot.x + 16, slot.y + 16, 0x80FFFFFF, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        class_1799 cursor = field_2797.method_34255();
        if (!cursor.method_7960()) {
            context.method_51427(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
            context.method_51431(field_22793, cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
        }
        m.method_22909();
        if (cursor.method_7960() && field_2787 != null && field_2787.method_7681()) {
            context.method_51446(field_22793, field_2787.method_7677(), mouseX, mouseY);
        }
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776, y = mouseY - field_2800;
        return x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17;
    }

    /** The slot under the mouse, or null. */
    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) if (isPointOverSlot(slot, mouseX, mouseY)) return slot;
        return null;
    }

    // isClickOutsideBounds
    protected boolean method_2381(double mouseX, double mouseY, int left, int top, int button) {
        return mouseX < left || mouseY < top || mouseX >= left + field_2792 || mouseY >= top + field_2779;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        // Only plain and shift clicks reach a slot in this stub, unlike the game's screen, which
        // also handles dragging across slots, double-click collecting and middle-click cloning.
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            method_2383(slot, slot.field_7874, button, method_25442() ? class_1713.field_7794 : class_1713.field_7790);
            return true;
        }
        if (method_2381(mouseX, mouseY, field_2776, field_2800, button)) {
            method_2383(null, -999, button, class_1713.field_7790);
            return true;
        }
        return false;
    }

    // onMouseClick(slot, slotId, button, actionType)
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) slotId = slot.field_7874;
        // With no interaction manager or player, the click is dropped without effect, where the
        // game's screen calls the interaction manager directly.
        if (field_22787.field_1761 != null && field_22787.field_1724 != null) {
            field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, field_22787.field_1724);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        class_315 options = field_22787.field_1690;
        if (options.key("key.inventory").method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        if (field_2787 != null && field_2787.method_7681() && options.key("key.drop").method_1417(keyCode, scanCode)) {
            method_2383(field_2787, field_2787.field_7874, method_25441() ? 1 : 0, class_1713.THROW);
            return true;
        }
        // Only the nine hotbar keys swap here, while the game's screen also swaps the hovered slot
        // with the offhand on the swap-hands key.
        if (field_2787 != null) {
            for (int i = 0; i < 9; i++) {
                if (options.key("key.hotbar." + (i + 1)).method_1417(keyCode, scanCode)) {
                    method_2383(field_2787, field_2787.field_7874, i, class_1713.field_7791);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        else super.method_25419();
    }
}
