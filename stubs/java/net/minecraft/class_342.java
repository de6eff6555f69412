/* Stand-in of Minecraft 1.21.1 (client.gui.widget.TextFieldWidget) for running Daltevel here. */
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * client.gui.widget.TextFieldWidget: one line of editable text with a cursor and a selection.
 * Typing inserts at the cursor (replacing the selection); Backspace, Delete, Left, Right, Home,
 * End, Ctrl+A/C/V/X work while focused. Drawing records the background, the text as the render
 * text provider shapes it (or the placeholder when empty and unfocused) and the cursor.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor, selectionEnd;
    private boolean drawsBackground = true, editable = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;
    private Predicate<String> textPredicate = s -> true;
    private BiFunction<String, Integer, class_5481> renderTextProvider =
            (s, first) -> class_5481.method_30747(s, class_2583.field_24360);
    /** What the render text provider was last asked to shape (for masked fields, the real text). */
    private String lastShown;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    // setChangedListener
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    // setTextPredicate
    public void method_1890(Predicate<String> predicate) {
        this.textPredicate = predicate;
    }

    // setText
    public void method_1852(String text) {
        if (!textPredicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        setCursor(this.text.length(), false);
        onChanged();
    }

    // getText
    public String method_1882() {
        return text;
    }

    // getSelectedText
    public String method_1866() {
        int a = Math.min(cursor, selectionEnd), b = Math.max(cursor, selectionEnd);
        return text.substring(a, b);
    }

    // setRenderTextProvider
    public void method_1854(BiFunction<String, Integer, class_5481> provider) {
        this.renderTextProvider = provider;
    }

    // setDrawsBackground
    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    // setMaxLength
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            onChanged();
        }
        setCursor(Math.min(cursor, text.length()), false);
    }

    // setPlaceholder
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    // setEditable
    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    // isActive
    public boolean method_20315() {
        return field_22764 && method_25370() && editable;
    }

    // getCursor
    public int method_1881() {
        return cursor;
    }

    // setCursor(cursor, shiftDown)
    public void method_1883(int cursor, boolean shift) {
        setCursor(cursor, shift);
    }

    private void setCursor(int pos, boolean keepSelection) {
        cursor = Math.max(0, Math.min(text.length(), pos));
        if (!keepSelection) selectionEnd = cursor;
    }

    private void onChanged() {
        if (changedListener != null) changedListener.accept(text);
    }

    // write: inserts at the cursor, replacing the selection, within the max length
    public void method_1867(String insert) {
        StringBuilder clean = new StringBuilder();
        for (char c : insert.toCharArray()) if (valid(c)) clean.append(c);
        int a = Math.min(cursor, selectionEnd), b = Math.max(cursor, selectionEnd);
        int room = maxLength - text.length() + (b - a);
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        String next = text.substring(0, a) + add + text.substring(b);
        if (!textPredicate.test(next)) return;
        text = next;
        setCursor(a + add.length(), false);
        onChanged();
    }

    static boolean valid(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    // eraseCharacters: negative erases before the cursor
    public void method_1878(int offset) {
        if (text.isEmpty()) return;
        if (selectionEnd != cursor) {
            method_1867("");
            return;
        }
        int target = Math.max(0, Math.min(text.length(), cursor + offset));
        int a = Math.min(cursor, target), b = Math.max(cursor, target);
        if (a == b) return;
        String next = text.substring(0, a) + text.substring(b);
        if (!textPredicate.test(next)) return;
        text = next;
        setCursor(a, false);
        onChanged();
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_20315() || !valid(chr)) return false;
        method_1867(Character.toString(chr));
        return true;
    }

    /**
     * Ctrl is read only from bit 2 of the modifiers, and with Ctrl held, Backspace, Delete, Left
     * and Right still act on one character, whereas the game erases or skips whole words.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_20315()) return false;
        boolean shift = (modifiers & 1) != 0, ctrl = (modifiers & 2) != 0;
        if (ctrl && keyCode == 65) { // A
            cursor = text.length();
            selectionEnd = 0;
            return true;
        }
        class_310 client = class_310.method_1551();
        if (ctrl && (keyCode == 67 || keyCode == 88)) { // C, X
            if (client != null && client.field_1774 != null) client.field_1774.method_1455(method_1866());
            if (keyCode == 88) method_1867("");
            return true;
        }
        if (ctrl && keyCode == 86) { // V
            if (client != null && client.field_1774 != null) method_1867(client.field_1774.method_1460());
            return true;
        }
        switch (keyCode) {
            case 259 -> method_1878(-1); // backspace
            case 261 -> method_1878(1); // delete
            case 262 -> setCursor(cursor + 1, shift); // right
            case 263 -> setCursor(cursor - 1, shift); // left
            case 268 -> setCursor(0, shift); // home
            case 269 -> setCursor(text.length(), shift); // end
            default -> { return false; }
        }
        return true;
    }

    /**
     * The cursor is placed by counting from the start of the text, unlike the game, which counts
     * from its horizontal scroll offset and extends the selection on a shift-click.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        int rel = (int) mouseX - method_46426() - (drawsBackground ? 4 : 0);
        int pos = 0;
        while (pos < text.length() && textRenderer.method_1727(text.substring(0, pos + 1)) <= rel) pos++;
        setCursor(pos, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return field_22764 && button == 0 && method_25361(mouseX, mouseY) && clickIn(mouseX, mouseY);
    }

    private boolean clickIn(double mouseX, double mouseY) {
        method_25348(mouseX, mouseY);
        return true;
    }

    /** The text as last shaped for drawing (bullets for a masked field). */
    public String shownText() {
        return lastShown;
    }

    /**
     * The background is two filled rectangles rather than the game's sprite, and no selection
     * highlight is drawn. The cursor shows on every frame without blinking, and the whole text is
     * shaped from index 0, whereas the game passes only the visible part with its first index.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        if (drawsBackground) {
            context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1,
                    method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
            context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        }
        int tx = drawsBackground ? x + 4 : x, ty = drawsBackground ? y + (field_22759 - 8) / 2 : y;
        int color = editable ? 0xE0E0E0 : 0x707070;
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            context.method_51439(textRenderer, placeholder, tx, ty, color, true);
            lastShown = "";
            return;
        }
        class_5481 shaped = renderTextProvider.apply(text, 0);
        lastShown = class_327.plain(shaped);
        textRenderer.method_22942(shaped, tx, ty, color, true, context.method_51448().method_23760().method_23761(),
                context.method_51450(), class_327.class_6415.field_33993, 0, 0xF000F0);
        if (method_25370()) {
            String before = lastShown.length() >= cursor ? lastShown.substring(0, cursor) : lastShown;
            int cx = tx + textRenderer.method_1727(before);
            context.method_25294(cx, ty - 1, cx + 1, ty + 9, 0xFFD0D0D0);
        }
    }

    /**
     * Only the widget's default narration is given, whereas the game narrates the field's current
     * text.
     */
    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
