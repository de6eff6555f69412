/* Stand-in of Minecraft 1.21.1 (state.property.EnumProperty) for running Daltevel here. */
package net.minecraft;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** state.property.EnumProperty: some or all constants of an enum. */
public class class_2754<T extends java.lang.Enum<T> & class_3542> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, List<T> values) {
        super(name, type);
        if (values.isEmpty()) throw new IllegalArgumentException("No values for " + name);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T> & class_3542> class_2754<T> of(String name, Class<T> type) {
        return new class_2754<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    @SafeVarargs
    public static <T extends Enum<T> & class_3542> class_2754<T> of(String name, Class<T> type, T... values) {
        return new class_2754<>(name, type, Arrays.asList(values));
    }

    @Override public List<T> getValues() { return values; }
    @Override public String name(T value) {
        String s = value.method_15434();
        // When method_15434 gives null, the stub falls back to the lower-cased constant name,
        // whereas Minecraft's EnumProperty returns that string as it is.
        return s != null ? s : value.name().toLowerCase(Locale.ROOT);
    }
}
