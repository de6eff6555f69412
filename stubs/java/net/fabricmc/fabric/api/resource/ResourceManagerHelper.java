/* Stand-in of Fabric API (fabric-resource-loader-v0) for running Daltevel here. */
package net.fabricmc.fabric.api.resource;

import net.fabricmc.fabric.impl.resource.loader.ResourceManagerHelperImpl;
import net.minecraft.class_3264;

/** Reload listeners for one resource type (client resources or server data). */
public interface ResourceManagerHelper {
    void registerReloadListener(IdentifiableResourceReloadListener listener);

    static ResourceManagerHelper get(class_3264 type) {
        return ResourceManagerHelperImpl.get(type);
    }
}
