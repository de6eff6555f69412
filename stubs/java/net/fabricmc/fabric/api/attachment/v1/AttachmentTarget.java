/* Stand-in of Fabric API (fabric-data-attachment-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.attachment.v1;

import net.fabricmc.fabric.impl.attachment.AttachmentStore;

/** Something that carries attachments; Entity implements it. Values live in AttachmentStore. */
public interface AttachmentTarget {
    /** The value attached for type, or null when none is. */
    default <A> A getAttached(AttachmentType<A> type) {
        return AttachmentStore.get(this, type);
    }

    /** Attaches value (null removes it) and returns the previous value or null. */
    default <A> A setAttached(AttachmentType<A> type, A value) {
        return AttachmentStore.set(this, type, value);
    }
}
