/*
 * Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here.
 *
 * Every registered attachment type by id. The game uses get(id) when it loads saved attachments
 * and all() to list the persistent or copyOnDeath ones; the values themselves are in
 * AttachmentStore.
 */
package net.fabricmc.fabric.impl.attachment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

public final class AttachmentRegistryImpl {
    private AttachmentRegistryImpl() {}

    private static final Map<class_2960, AttachmentType<?>> TYPES = new LinkedHashMap<>();

    /** The type registered under id, or null. */
    public static synchronized AttachmentType<?> get(class_2960 id) {
        return TYPES.get(id);
    }

    /** Every registered type, in registration order. */
    public static synchronized Collection<AttachmentType<?>> all() {
        return Collections.unmodifiableList(new ArrayList<>(TYPES.values()));
    }

    private static synchronized void register(AttachmentType<?> type) {
        if (TYPES.containsKey(type.identifier())) {
            throw new IllegalArgumentException("Attachment type " + type.identifier() + " is already registered");
        }
        TYPES.put(type.identifier(), type);
    }

    public static final class BuilderImpl<A> implements AttachmentRegistry.Builder<A> {
        private Codec<A> codec;
        private boolean copyOnDeath;
        private Supplier<A> initializer;

        @Override
        public AttachmentRegistry.Builder<A> persistent(Codec<A> codec) {
            this.codec = Objects.requireNonNull(codec, "codec");
            return this;
        }

        @Override
        public AttachmentRegistry.Builder<A> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        @Override
        public AttachmentRegistry.Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = Objects.requireNonNull(initializer, "initializer");
            return this;
        }

        @Override
        public AttachmentType<A> buildAndRegister(class_2960 id) {
            AttachmentType<A> type = new AttachmentTypeImpl<>(Objects.requireNonNull(id, "id"), codec, copyOnDeath,
                    initializer);
            register(type);
            return type;
        }
    }
}
