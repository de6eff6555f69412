/* Stand-in of Minecraft 1.21.1 (util.Nameable) for running Daltevel here. */
package net.minecraft;


/** util.Nameable: something with a name, maybe a custom one. */
public interface class_1275 {
    default class_2561 method_5477() { // getName
        class_2561 custom = method_5797();
        return custom != null ? custom : class_2561.method_43473();
    }
    default class_2561 method_5797() { return null; } // getCustomName
    default boolean method_16914() { return method_5797() != null; } // hasCustomName
    /** getDisplayName */
    default class_2561 method_5476() { return method_5477(); }
}
