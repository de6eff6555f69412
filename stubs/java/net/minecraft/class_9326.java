/* Stand-in of Minecraft 1.21.1 (component.ComponentChanges) for running Daltevel here. */
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** component.ComponentChanges: a stack's components set (a value) or removed (empty) against its item's defaults. */
public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326(Map.of()); // EMPTY

    private final Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();

    /** From a map of type to value, where null means removed (helper). */
    public class_9326(Map<class_9331<?>, ?> values) {
        values.forEach((k, v) -> changes.put(k, Optional.ofNullable(v)));
    }

    public boolean method_57848() { return changes.isEmpty(); } // isEmpty
    public int method_57849() { return changes.size(); } // size
    public Set<Map.Entry<class_9331<?>, Optional<?>>> method_57846() { return Collections.unmodifiableMap(changes).entrySet(); } // entrySet

    /** get: the change for the type; null when it is not changed. */
    public Optional<?> method_57845(class_9331<?> type) { return changes.get(type); }

    @Override public boolean equals(Object o) { return o instanceof class_9326 c && c.changes.equals(changes); }
    @Override public int hashCode() { return changes.hashCode(); }
    @Override public String toString() { return changes.toString(); }
}
