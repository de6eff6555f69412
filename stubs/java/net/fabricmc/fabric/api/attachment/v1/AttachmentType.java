/* Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.class_2960;

/** A kind of data that can be attached to entities; made by AttachmentRegistry. */
public interface AttachmentType<A> {
    class_2960 identifier();

    /** The codec that saves and loads the value, or null when the value is not saved. */
    Codec<A> persistenceCodec();

    default boolean isPersistent() {
        return persistenceCodec() != null;
    }

    /** Whether a player's value is kept when the player dies and respawns. */
    boolean copyOnDeath();

    /** Makes the default value, or null when there is none. */
    Supplier<A> initializer();
}
