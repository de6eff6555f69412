/* Stand-in of Fabric API (fabric-networking-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;

import net.fabricmc.fabric.impl.networking.EntityTracking;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/** Finds players on the server. */
public final class PlayerLookup {
    private PlayerLookup() {}

    /** The players tracking the entity now, as the game reported them to EntityTracking. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        return EntityTracking.trackers(entity);
    }
}
