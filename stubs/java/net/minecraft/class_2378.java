/* Stand-in of Minecraft 1.21.1 (registry.Registry) for running Daltevel here. */
package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * registry.Registry: ids to values with raw ids and entries. Besides the game's members it keeps
 * tag membership (helpers tag, isIn, tagMembers), filled by the code that defines the values.
 */
public interface class_2378<T> extends class_2359<T> {
    class_5321<? extends class_2378<T>> method_30517(); // getKey
    class_2960 method_10221(T a0); // getId (null, or the default id, when absent)
    T method_10223(class_2960 a0); // get (null, or the default value, when absent)
    Optional<T> method_17966(class_2960 a0); // getOrEmpty
    boolean method_10250(class_2960 id); // containsId
    Set<class_2960> method_10235(); // getIds
    Optional<class_5321<T>> method_29113(T value); // getKey
    class_6880<T> method_47983(T value); // getEntry: the value's reference, or a direct entry when unregistered
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key); // getEntry

    default Stream<T> method_10220() { return StreamSupport.stream(spliterator(), false); } // stream

    /** Adds values to a tag (helper). */
    @SuppressWarnings("unchecked")
    void tag(class_6862<T> tag, T... values);

    /** Whether the value is in the tag (helper). */
    boolean isIn(T value, class_6862<T> tag);

    /** The tag's values in the order they were added (helper). */
    List<T> tagMembers(class_6862<T> tag);

    /** register(registry, id, value) */
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        ((class_2370<V>) registry).add(id, entry);
        return entry;
    }

    /** register(registry, "id", value) */
    static <V, T extends V> T method_10226(class_2378<V> registry, String id, T entry) {
        return method_10230(registry, class_2960.method_60654(id), entry);
    }
}
