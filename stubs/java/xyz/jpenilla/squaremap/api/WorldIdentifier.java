/* Stand-in of squaremap API (xyz.jpenilla.squaremap.api) for running Daltevel here: a world's namespaced id, such as minecraft:overworld. */
package xyz.jpenilla.squaremap.api;

public final class WorldIdentifier {
    private final String namespace;
    private final String value;

    private WorldIdentifier(String namespace, String value) {
        this.namespace = namespace;
        this.value = value;
    }

    /** Reads {@code namespace:value}; without a colon, or with an empty part, it is an IllegalArgumentException. */
    public static WorldIdentifier parse(String identifier) {
        int colon = identifier.indexOf(':');
        if (colon <= 0 || colon == identifier.length() - 1) {
            throw new IllegalArgumentException("Invalid world identifier: " + identifier);
        }
        return new WorldIdentifier(identifier.substring(0, colon), identifier.substring(colon + 1));
    }

    public String namespace() {
        return namespace;
    }

    public String value() {
        return value;
    }

    public String asString() {
        return namespace + ":" + value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorldIdentifier w && w.namespace.equals(namespace) && w.value.equals(value);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
