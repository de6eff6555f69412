/* Stand-in of Fabric API (fabric-resource-loader-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_4013;

/** A reload listener that does all its work in class_4013.method_14491 (reload). */
public interface SimpleSynchronousResourceReloadListener extends IdentifiableResourceReloadListener, class_4013 {
}
