/* Stand-in of Minecraft 1.21.1 (stat.Stat) for running Daltevel here. */
package net.minecraft;

/** stat.Stat: one statistic, a stat type with its key (a custom stat id, a block, ...). */
public class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    public class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public class_3448<T> method_14949() { return type; } // getType
    public T method_14951() { return value; } // getValue

    @Override public boolean equals(Object o) { return o instanceof class_3445<?> s && s.type == type && s.value.equals(value); }
    @Override public int hashCode() { return type.hashCode() * 31 + value.hashCode(); }
    @Override public String toString() { return type + ":" + type.idOf(value); }
}
