/* Stand-in of Minecraft 1.21.1 (client.gui.widget.EditBoxWidget) for running Daltevel here. */
package net.minecraft;

import java.util.function.Consumer;

/**
 * client.gui.widget.EditBoxWidget: multi-line editable text. Typing inserts at the cursor, Enter
 * breaks the line, Backspace / Delete / arrows / Home / End edit and move. Drawing records each
 * line (or the placeholder when empty).
 */
public class class_7529 extends class_339 {
    private final class_327 textRenderer;
    private final class_2561 placeholder;
    private String text = "";
    private int maxLength = Integer.MAX_VALUE;
    private int cursor;
    private Consumer<String> changeListener = s -> {};

    public class_7529(class_327 textRenderer, int x, int y, int width, int height, class_2561 placeholder,
            class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
        this.placeholder = placeholder;
    }

    // setMaxLength
    public void method_44402(int maxLength) {
        if (maxLength < 0) throw new IllegalArgumentException("Character limit cannot be negative");
        this.maxLength = maxLength;
    }

    // setChangeListener
    public void method_44401(Consumer<String> listener) {
        this.changeListener = listener;
    }

    // setText
    public void method_44400(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = this.text.length();
        changeListener.accept(this.text);
    }

    // getText
    public String method_44405() {
        return text;
    }

    public int cursor() {
        return cursor;
    }

    private void insert(String s) {
        StringBuilder clean = new StringBuilder();
        for (char c : s.toCharArray()) if (c == '\n' || class_342.valid(c)) clean.append(c);
        int room = maxLength - text.length();
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        if (add.isEmpty()) return;
        text = text.substring(0, cursor) + add + text.substring(cursor);
        cursor += add.length();
        changeListener.accept(text);
    }

    private int lineStart(int pos) {
        int i = text.lastIndexOf('\n', pos - 1);
        return i + 1;
    }

    private int lineEnd(int pos) {
        int i = text.indexOf('\n', pos);
        return i < 0 ? text.length() : i;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !method_25370() || !class_342.valid(chr)) return false;
        insert(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) return false;
        // The modifiers argument is ignored and there is no selection, so the game's Shift-moves
        // and Ctrl shortcuts (select all, copy, cut, paste, word moves) do nothing here, and Up
        // and Down step by newline-separated lines rather than by wrapped lines.
        switch (keyCode) {
            case 257, 335 -> insert("\n");
            case 259 -> {
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                    changeListener.accept(text);
                }
            }
            case 261 -> {
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                    changeListener.accept(text);
                }
            }
            case 262 -> cursor = Math.min(text.length(), cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 264 -> { // down
                int col = cursor - lineStart(cursor), end = lineEnd(cursor);
                if (end < text.length()) cursor = Math.min(end + 1 + col, lineEnd(end + 1));
            }
            case 265 -> { // up
                int start = lineStart(cursor), col = cursor - start;
                if (start > 0) cursor = Math.min(lineStart(start - 1) + col, start - 1);
            }
            case 268 -> cursor = lineStart(cursor);
            case 269 -> cursor = lineEnd(cursor);
            default -> { return false; }
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x, y, x + field_22758, y + field_22759, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1, 0xFF000000);
        if (text.isEmpty() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, x + 4, y + 4, 0xFF888888, false);
            return;
        }
        int ly = y + 4;
        context.method_44379(x + 1, y + 1, x + field_22758 - 1, y + field_22759 - 1);
        // Lines break only at newlines, are never wrapped to the width, do not scroll and show no
        // cursor, unlike the game's EditBoxWidget, which wraps, scrolls and draws the cursor and
        // selection.
        for (String line : text.split("\n", -1)) {
            if (ly > y + field_22759) break;
            context.method_51433(textRenderer, line, x + 4, ly, 0xFFE0E0E0, false);
            ly += 9;
        }
        context.method_44380();
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
