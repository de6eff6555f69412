/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: entries by key, such as a world's layers. */
package xyz.jpenilla.squaremap.api;

public interface Registry<T> {
    /** Adds {@code value}; a key already present is an IllegalArgumentException. */
    void register(Key key, T value);

    /** Removes the entry; a key not present is an IllegalArgumentException. */
    void unregister(Key key);

    boolean hasEntry(Key key);

    /** The entry; a key not present is an IllegalArgumentException. */
    T get(Key key);
}
