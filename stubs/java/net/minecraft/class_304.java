/* Stand-in of Minecraft 1.21.1 (client.option.KeyBinding) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * client.option.KeyBinding: a named action bound to a key. Every binding made is registered by
 * its translation key; onKeyPressed(key) adds a press to the binding bound to that key, which
 * wasPressed() takes back one at a time; setKeyPressed(key, down) tracks whether it is held.
 */
public class class_304 implements Comparable<class_304> {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new HashMap<>();

    private final String translationKey;
    private final class_3675.class_306 defaultKey;
    private final String category;
    public class_3675.class_306 field_1655; // boundKey
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.field_1655 = type.method_1447(code);
        this.defaultKey = this.field_1655;
        this.category = category;
        synchronized (KEYS_BY_ID) {
            KEYS_BY_ID.put(translationKey, this);
            KEY_TO_BINDINGS.put(field_1655, this);
        }
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    /** Every binding made, by translation key, in the order they were made. */
    public static List<class_304> all() {
        synchronized (KEYS_BY_ID) {
            return Collections.unmodifiableList(new ArrayList<>(KEYS_BY_ID.values()));
        }
    }

    // onKeyPressed: one more press for the binding bound to key
    public static void method_1420(class_3675.class_306 key) {
        class_304 b;
        synchronized (KEYS_BY_ID) {
            b = KEY_TO_BINDINGS.get(key);
        }
        if (b != null) b.timesPressed++;
    }

    // setKeyPressed: whether the binding bound to key is held
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 b;
        synchronized (KEYS_BY_ID) {
            b = KEY_TO_BINDINGS.get(key);
        }
        if (b != null) b.method_23481(pressed);
    }

    // updatePressedStates: held state from the window's key state
    public static void method_1424(long windowHandle) {
        for (class_304 b : all()) {
            if (b.field_1655.method_1442() == class_3675.class_307.field_1668 && b.field_1655.method_1444() != -1) {
                b.method_23481(class_3675.method_15987(windowHandle, b.field_1655.method_1444()));
            }
        }
    }

    // unpressAll
    public static void method_1437() {
        for (class_304 b : all()) b.reset();
    }

    // updateKeysByCode: rebuilds the key to binding lookup after rebinding
    public static void method_1426() {
        synchronized (KEYS_BY_ID) {
            KEY_TO_BINDINGS.clear();
            for (class_304 b : KEYS_BY_ID.values()) KEY_TO_BINDINGS.put(b.field_1655, b);
        }
    }

    private void reset() {
        timesPressed = 0;
        pressed = false;
    }

    // isPressed
    public boolean method_1434() {
        return pressed;
    }

    // setPressed
    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    // wasPressed: takes one queued press
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** Presses queued and not yet taken by wasPressed. */
    public int timesPressed() {
        return timesPressed;
    }

    // getTranslationKey
    public String method_1431() {
        return translationKey;
    }

    // getCategory
    public String method_1423() {
        return category;
    }

    // getDefaultKey
    public class_3675.class_306 method_1429() {
        return defaultKey;
    }

    // setBoundKey
    public void method_1422(class_3675.class_306 key) {
        this.field_1655 = key;
    }

    // isUnbound
    public boolean method_1415() {
        return field_1655.equals(class_3675.field_16237);
    }

    // isDefault
    public boolean method_1427() {
        return field_1655.equals(defaultKey);
    }

    // getBoundKeyTranslationKey
    public String method_1428() {
        return field_1655.method_1441();
    }

    // matchesKey
    public boolean method_1417(int keyCode, int scanCode) {
        if (keyCode == -1) return false;
        return field_1655.method_1442() == class_3675.class_307.field_1668 && field_1655.method_1444() == keyCode;
    }

    // matchesMouse
    public boolean method_1433(int button) {
        return field_1655.method_1442() == class_3675.class_307.field_1672 && field_1655.method_1444() == button;
    }

    // equals: bound to the same key
    public boolean method_1435(class_304 other) {
        return field_1655.equals(other.field_1655);
    }

    // getBoundKeyLocalizedText
    public class_2561 method_16007() {
        return field_1655.method_27445();
    }

    @Override
    public int compareTo(class_304 other) {
        return category.equals(other.category) ? translationKey.compareTo(other.translationKey)
                : category.compareTo(other.category);
    }

    @Override
    public String toString() {
        return translationKey + "=" + field_1655;
    }
}
