/* Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.impl.attachment.AttachmentRegistryImpl;
import net.minecraft.class_2960;

/** Builds and registers attachment types. */
public final class AttachmentRegistry {
    private AttachmentRegistry() {}

    public static <A> Builder<A> builder() {
        return new AttachmentRegistryImpl.BuilderImpl<>();
    }

    public interface Builder<A> {
        /** The value is saved and loaded with the entity through this codec. */
        Builder<A> persistent(Codec<A> codec);

        /** A player's value is kept through death and respawn. */
        Builder<A> copyOnDeath();

        /** Makes the default value. */
        Builder<A> initializer(Supplier<A> initializer);

        /** Builds the type and registers it under id; an id can be registered once. */
        AttachmentType<A> buildAndRegister(class_2960 id);
    }
}
