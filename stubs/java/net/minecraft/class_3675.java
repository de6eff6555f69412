/* Stand-in of Minecraft 1.21.1 (client.util.InputUtil) for running Daltevel here. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * client.util.InputUtil: keys by type and code with their translation keys, and which keys are
 * held down now. There is no GLFW window: the stand-in game sets key states with setKeyPressed
 * (per window handle) and isKeyPressed answers from them.
 */
public class class_3675 {
    private static final Map<Long, Set<Integer>> PRESSED = new ConcurrentHashMap<>();
    private static final Map<Integer, String> KEY_NAMES = new HashMap<>();
    private static final Map<String, class_306> BY_NAME = new ConcurrentHashMap<>();

    static {
        for (char c = 'A'; c <= 'Z'; c++) KEY_NAMES.put((int) c, Character.toString(Character.toLowerCase(c)));
        for (char c = '0'; c <= '9'; c++) KEY_NAMES.put((int) c, Character.toString(c));
        for (int i = 1; i <= 25; i++) KEY_NAMES.put(289 + i, "f" + i);
        for (int i = 0; i <= 9; i++) KEY_NAMES.put(320 + i, "keypad." + i);
        Object[][] named = {{32, "space"}, {39, "apostrophe"}, {44, "comma"}, {45, "minus"}, {46, "period"},
                {47, "slash"}, {59, "semicolon"}, {61, "equal"}, {91, "left.bracket"}, {92, "backslash"},
                {93, "right.bracket"}, {96, "grave.accent"}, {256, "escape"}, {257, "enter"}, {258, "tab"},
                {259, "backspace"}, {260, "insert"}, {261, "delete"}, {262, "right"}, {263, "left"}, {264, "down"},
                {265, "up"}, {266, "page.up"}, {267, "page.down"}, {268, "home"}, {269, "end"},
                {280, "caps.lock"}, {281, "scroll.lock"}, {282, "num.lock"}, {283, "print.screen"}, {284, "pause"},
                {330, "keypad.decimal"}, {331, "keypad.divide"}, {332, "keypad.multiply"},
                {333, "keypad.subtract"}, {334, "keypad.add"}, {335, "keypad.enter"}, {336, "keypad.equal"},
                {340, "left.shift"}, {341, "left.control"}, {342, "left.alt"}, {343, "left.win"},
                {344, "right.shift"}, {345, "right.control"}, {346, "right.alt"}, {347, "right.win"}, {348, "menu"}};
        for (Object[] n : named) KEY_NAMES.put((Integer) n[0], (String) n[1]);
    }

    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1); // UNKNOWN_KEY

    // fromKeyCode
    public static class_3675.class_306 method_15985(int keyCode, int scanCode) {
        // The scan code is ignored, and a key code of -1 gives the unknown key. The game instead
        // builds a scan-code key from scanCode, a third key type that class_307 lacks here.
        return keyCode == -1 ? field_16237 : class_307.field_1668.method_1447(keyCode);
    }

    // fromTranslationKey
    public static class_3675.class_306 method_15981(String translationKey) {
        class_306 key = BY_NAME.get(translationKey);
        if (key != null) return key;
        for (class_307 type : class_307.values()) {
            String prefix = type.prefix + ".";
            if (!translationKey.startsWith(prefix)) continue;
            String rest = translationKey.substring(prefix.length());
            if (type == class_307.field_1672) {
                int code = switch (rest) {
                    case "left" -> 0;
                    case "right" -> 1;
                    case "middle" -> 2;
                    default -> rest.matches("\\d+") ? Integer.parseInt(rest) - 1 : -2;
                };
                if (code >= 0) return type.method_1447(code);
            } else {
                for (Map.Entry<Integer, String> e : KEY_NAMES.entrySet()) {
                    if (e.getValue().equals(rest)) return type.method_1447(e.getKey());
                }
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + translationKey);
    }

    // isKeyPressed(window handle, code)
    public static boolean method_15987(long handle, int code) {
        Set<Integer> keys = PRESSED.get(handle);
        return keys != null && keys.contains(code);
    }

    /** The window handle of the current client (0 when there is none). */
    public static long currentWindow() {
        class_310 client = class_310.method_1551();
        return client == null ? 0 : client.method_22683().method_4490();
    }

    /** Sets whether a key (or mouse button code) is held down on the window with this handle. */
    public static void setKeyPressed(long handle, int code, boolean pressed) {
        Set<Integer> keys = PRESSED.computeIfAbsent(handle, h -> ConcurrentHashMap.newKeySet());
        if (pressed) keys.add(code);
        else keys.remove(code);
    }

    /** Releases every key of the window with this handle. */
    public static void releaseAll(long handle) {
        PRESSED.remove(handle);
    }

    /** client.util.InputUtil$Key: a key (or mouse button) of one type with its code. */
    public static final class class_306 {
        private final String translationKey;
        private final class_3675.class_307 type;
        private final int code;

        class_306(String translationKey, class_3675.class_307 type, int code) {
            this.translationKey = translationKey;
            this.type = type;
            this.code = code;
        }

        // getCategory
        public class_3675.class_307 method_1442() {
            return type;
        }

        // getCode
        public int method_1444() {
            return code;
        }

        // getTranslationKey
        public String method_1441() {
            return translationKey;
        }

        // getLocalizedText: the translated name, or a readable one made from the key name
        public class_2561 method_27445() {
            // The game asks GLFW for the layout's printable name of a keyboard key first and
            // otherwise shows the translation key as it is. Here an untranslated key gets
            // readable(): for "key.keyboard.left.bracket" the search for '.' from index 4 stops
            // after "keyboard", leaving "left.bracket", which becomes "Left Bracket". A mouse code
            // of 3 gives "Button 4".
            String t = class_1074.method_4663(translationKey) ? class_1074.method_4662(translationKey) : readable();
            return class_2561.method_43470(t);
        }

        private String readable() {
            if (code == -1) return "Not Bound";
            String rest = translationKey.substring(translationKey.indexOf('.', 4) + 1);
            if (type == class_307.field_1672) {
                return switch (code) {
                    case 0 -> "Left Button";
                    case 1 -> "Right Button";
                    case 2 -> "Middle Button";
                    default -> "Button " + (code + 1);
                };
            }
            StringBuilder b = new StringBuilder();
            for (String part : rest.split("\\.")) {
                if (part.isEmpty()) continue;
                if (b.length() > 0) b.append(' ');
                b.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            return b.toString();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + code;
        }

        @Override
        public String toString() {
            return translationKey;
        }
    }

    /** client.util.InputUtil$Type */
    public enum class_307 {
        /** KEYSYM */ field_1668("key.keyboard"),
        /** MOUSE */ field_1672("key.mouse");

        final String prefix;
        private final Map<Integer, class_306> keys = new LinkedHashMap<>();

        class_307(String prefix) {
            this.prefix = prefix;
        }

        // createFromCode
        public synchronized class_3675.class_306 method_1447(int code) {
            class_306 key = keys.get(code);
            if (key != null) return key;
            String name;
            if (code == -1) name = "key.keyboard.unknown";
            else if (this == field_1672) name = prefix + "." + switch (code) {
                case 0 -> "left";
                case 1 -> "right";
                case 2 -> "middle";
                default -> Integer.toString(code + 1);
            };
            else name = prefix + "." + KEY_NAMES.getOrDefault(code, Integer.toString(code));
            key = keys.get(code);
            if (key != null) return key;
            key = new class_306(name, this, code);
            keys.put(code, key);
            BY_NAME.putIfAbsent(name, key);
            return key;
        }
    }
}
