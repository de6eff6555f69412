/* Stand-in of Minecraft 1.21.1 (util.StringIdentifiable) for running Daltevel here. */
package net.minecraft;

/** util.StringIdentifiable: a value with a lower-case name used in commands, JSON and NBT. */
public interface class_3542 {
    /** asString: enums here name themselves; the fallback is the lower-cased enum name. */
    default String method_15434() {
        return this instanceof Enum<?> e ? e.name().toLowerCase(java.util.Locale.ROOT) : toString();
    }
}
