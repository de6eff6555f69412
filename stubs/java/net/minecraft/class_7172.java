/* Stand-in of Minecraft 1.21.1 (client.option.SimpleOption) for running Daltevel here. */
package net.minecraft;

import java.util.function.Consumer;

/** client.option.SimpleOption: one option value with its key and a change callback. */
public class class_7172<T> {
    private final String key;
    private final T defaultValue;
    private final Consumer<T> changeCallback;
    private T value;

    public class_7172(String key, T defaultValue, Consumer<T> changeCallback) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.changeCallback = changeCallback;
    }

    public class_7172(String key, T defaultValue) {
        this(key, defaultValue, v -> {});
    }

    // getValue
    public T method_41753() {
        return value;
    }

    // setValue
    public void method_41748(T value) {
        // Any non-null value is taken without the game's validation; only null falls back to the
        // default.
        if (value == null) value = defaultValue;
        if (!value.equals(this.value)) {
            this.value = value;
            changeCallback.accept(value);
        }
    }

    public String key() {
        return key;
    }

    public T defaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
