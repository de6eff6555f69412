/* Stand-in of Fabric API (fabric-resource-loader-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;

/**
 * A resource reload listener with an id. In the game it extends ResourceReloader (class_3302),
 * which the Minecraft stand-in does not have.
 */
public interface IdentifiableResourceReloadListener {
    class_2960 getFabricId();
}
