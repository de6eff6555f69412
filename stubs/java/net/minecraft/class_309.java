/* Stand-in of Minecraft 1.21.1 (client.Keyboard) for running Daltevel here. */
package net.minecraft;

/**
 * client.Keyboard: key and character events from the window, and the clipboard. onKey updates
 * InputUtil's key state, handles F1 (hide HUD), F2 (screenshot), F3 (the debug HUD, on release) and
 * F3+T (reloads the resources), then gives the key to the open screen, or, with no screen, to the
 * key bindings (held state and a press).
 */
public class class_309 {
    private final class_310 client;
    private String clipboard = "";
    private boolean f3Combo;

    public class_309(class_310 client) {
        this.client = client;
    }

    // getClipboard
    public String method_1460() {
        return clipboard;
    }

    // setClipboard
    public void method_1455(String text) {
        this.clipboard = text == null ? "" : text;
    }

    // onKey(window, key, scancode, action: 0 release / 1 press / 2 repeat, modifiers)
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        boolean f3 = class_3675.method_15987(window, 292);
        class_3675.setKeyPressed(window, key, action != 0);
        class_437 screen = client.field_1755;
        if (action == 1 && key == 292) f3Combo = false;
        if (action == 1 && f3 && key != 292) {
            // F3 held: a debug combination (F3+T reloads the resources); F3 then leaves the debug HUD as it is.
            f3Combo = true;
            if (key == 84) {
                client.reloadResources();
                client.addMessage(class_2561.method_43471("debug.reload_resourcepacks.message"));
            }
            return;
        }
        if (action == 0 && key == 292 && screen == null && !f3Combo) client.method_53526().method_53539();
        if (action == 1 && screen == null) {
            switch (key) {
                case 290 -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case 291 -> class_318.method_1659(client.field_1697, client.method_1522(), msg -> client.addMessage(msg));
                default -> {}
            }
        }
        if (screen != null) {
            if (action != 0) screen.method_25404(key, scancode, modifiers);
            else screen.method_16803(key, scancode, modifiers);
            return;
        }
        class_3675.class_306 k = class_3675.method_15985(key, scancode);
        if (action == 0) {
            class_304.method_1416(k, false);
        } else {
            class_304.method_1416(k, true);
            if (action == 1) class_304.method_1420(k);
        }
    }

    // onChar(window, codePoint, modifiers)
    public void method_1457(long window, int codePoint, int modifiers) {
        class_437 screen = client.field_1755;
        if (screen == null) return;
        for (char c : Character.toChars(codePoint)) screen.method_25400(c, modifiers);
    }
}
