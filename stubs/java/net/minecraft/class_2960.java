/* Stand-in of Minecraft 1.21.1 (util.Identifier) for running Daltevel here. */
package net.minecraft;

/**
 * util.Identifier: namespace and path, "minecraft" when no namespace is given. The namespace may
 * hold a-z 0-9 _ . - and the path also /; anything else is rejected.
 */
public final class class_2960 implements java.lang.Comparable<class_2960> {
    public static final char field_33381 = ':'; // NAMESPACE_SEPARATOR
    public static final String field_33382 = "minecraft"; // DEFAULT_NAMESPACE
    public static final class_9139<io.netty.buffer.ByteBuf, class_2960> field_48267 = // PACKET_CODEC
            class_9139.method_56438((v, b) -> class_9135.field_48554.encode(b, v.toString()),
                    b -> method_60654(class_9135.field_48554.decode(b)));

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of(namespace, path) */
    public static class_2960 method_60655(String a0, String a1) {
        if (!isNamespaceValid(a0)) throw new class_151("Non [a-z0-9_.-] character in namespace of location: " + a0 + ":" + a1);
        if (!isPathValid(a1)) throw new class_151("Non [a-z0-9/._-] character in path of location: " + a0 + ":" + a1);
        return new class_2960(a0, a1);
    }

    /** ofVanilla */
    public static class_2960 method_60656(String a0) { return method_60655(field_33382, a0); }

    /** of("namespace:path"), the namespace "minecraft" when left out. */
    public static class_2960 method_60654(String a0) {
        int i = a0.indexOf(field_33381);
        if (i < 0) return method_60655(field_33382, a0);
        return method_60655(i == 0 ? field_33382 : a0.substring(0, i), a0.substring(i + 1));
    }

    /** tryParse: null for a null or invalid id. */
    public static class_2960 method_12829(String a0) {
        // A null id gives null here, while the game's tryParse has no null check and throws
        // NullPointerException.
        if (a0 == null) return null;
        try {
            return method_60654(a0);
        } catch (class_151 e) {
            return null;
        }
    }

    public String method_12836() { return namespace; } // getNamespace
    public String method_12832() { return path; } // getPath
    public class_2960 method_45136(String p) { return method_60655(namespace, p); } // withPath
    public class_2960 method_45138(String prefix) { return method_60655(namespace, prefix + path); } // withPrefixedPath

    public static boolean isNamespaceValid(String s) {
        // Null gives false here, where the game's check would throw NullPointerException.
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    public static boolean isPathValid(String s) {
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + field_33381 + path; }

    /** By path, then by namespace. */
    @Override public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
