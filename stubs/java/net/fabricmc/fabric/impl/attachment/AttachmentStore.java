/*
 * Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here.
 *
 * The attachment values of every target (entity), held weakly by target. The game calls:
 *   attachments(target)              a copy of the target's values, by type, to save the
 *                                    persistent ones (type.persistenceCodec())
 *   set(target, type, value)         to put a loaded value back (null removes)
 *   transfer(from, to, death)        when an entity is replaced by a new object: copies every
 *                                    value, or with death true (player respawn) only those whose
 *                                    type is copyOnDeath
 */
package net.fabricmc.fabric.impl.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public final class AttachmentStore {
    private AttachmentStore() {}

    private static final Map<Object, Map<AttachmentType<?>, Object>> VALUES = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <A> A get(Object target, AttachmentType<A> type) {
        Objects.requireNonNull(type, "type");
        Map<AttachmentType<?>, Object> values = VALUES.get(target);
        return values == null ? null : (A) values.get(type);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <A> A set(Object target, AttachmentType<A> type, A value) {
        Objects.requireNonNull(type, "type");
        if (value == null) {
            Map<AttachmentType<?>, Object> values = VALUES.get(target);
            if (values == null) return null;
            A old = (A) values.remove(type);
            if (values.isEmpty()) VALUES.remove(target);
            return old;
        }
        return (A) VALUES.computeIfAbsent(target, t -> new LinkedHashMap<>()).put(type, value);
    }

    /** A copy of the target's values by type, in the order they were first set. */
    public static synchronized Map<AttachmentType<?>, Object> attachments(Object target) {
        Map<AttachmentType<?>, Object> values = VALUES.get(target);
        return values == null ? new LinkedHashMap<>() : new LinkedHashMap<>(values);
    }

    public static synchronized void transfer(Object from, Object to, boolean death) {
        Map<AttachmentType<?>, Object> values = VALUES.get(from);
        if (values == null) return;
        for (Map.Entry<AttachmentType<?>, Object> e : values.entrySet()) {
            if (!death || e.getKey().copyOnDeath()) {
                VALUES.computeIfAbsent(to, t -> new LinkedHashMap<>()).put(e.getKey(), e.getValue());
            }
        }
    }
}
