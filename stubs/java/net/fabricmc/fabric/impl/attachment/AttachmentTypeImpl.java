/* Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.impl.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

/** A registered attachment type; identity is the object, as each id is registered once. */
public final class AttachmentTypeImpl<A> implements AttachmentType<A> {
    private final class_2960 identifier;
    private final Codec<A> persistenceCodec;
    private final boolean copyOnDeath;
    private final Supplier<A> initializer;

    AttachmentTypeImpl(class_2960 identifier, Codec<A> persistenceCodec, boolean copyOnDeath, Supplier<A> initializer) {
        this.identifier = identifier;
        this.persistenceCodec = persistenceCodec;
        this.copyOnDeath = copyOnDeath;
        this.initializer = initializer;
    }

    @Override
    public class_2960 identifier() {
        return identifier;
    }

    @Override
    public Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    @Override
    public boolean copyOnDeath() {
        return copyOnDeath;
    }

    @Override
    public Supplier<A> initializer() {
        return initializer;
    }

    @Override
    public String toString() {
        return "AttachmentType[" + identifier + "]";
    }
}
