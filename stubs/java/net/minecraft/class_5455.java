/* Stand-in of Minecraft 1.21.1 (registry.DynamicRegistryManager) for running Daltevel here. */
package net.minecraft;


/** registry.DynamicRegistryManager */
public interface class_5455 {

    /** registry.DynamicRegistryManager$Immutable */
    public interface class_6890 extends class_5455, class_7225.class_7874 {
    }
}
