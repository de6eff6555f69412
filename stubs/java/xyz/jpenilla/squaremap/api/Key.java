/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: the id of a layer or marker. */
package xyz.jpenilla.squaremap.api;

import java.util.regex.Pattern;

public final class Key {
    private static final Pattern VALID = Pattern.compile("[a-zA-Z0-9._-]+");

    private final String key;

    private Key(String key) {
        this.key = key;
    }

    /** A key of letters, digits, {@code . _ -}; anything else is an IllegalArgumentException. */
    public static Key of(String key) {
        if (key == null || !VALID.matcher(key).matches()) throw new IllegalArgumentException("Invalid key: " + key);
        return new Key(key);
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key k && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
