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
 *   writeNbt(target, nbt)            the entity's NBT is written: the persistent values go under
 *                                    "fabric:attachments", each under its type's id, encoded by
 *                                    its codec (the stand-in codecs give JSON, held as NBT here)
 *   readNbt(target, nbt)             the entity's NBT is read: those values are put back
 */
package net.fabricmc.fabric.impl.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2481;
import net.minecraft.class_2487;
import net.minecraft.class_2489;
import net.minecraft.class_2499;
import net.minecraft.class_2514;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_2960;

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

    public static synchronized void writeNbt(Object target, class_2487 nbt) {
        class_2487 saved = new class_2487();
        for (Map.Entry<AttachmentType<?>, Object> e : attachments(target).entrySet()) {
            if (e.getKey().isPersistent()) saved.method_10566(e.getKey().identifier().toString(), toNbt(encode(e.getKey(), e.getValue())));
        }
        if (!saved.method_33133()) nbt.method_10566("fabric:attachments", saved);
    }

    public static synchronized void readNbt(Object target, class_2487 nbt) {
        class_2487 saved = nbt.method_10562("fabric:attachments");
        for (String id : saved.method_10541()) {
            AttachmentType<?> type = AttachmentRegistryImpl.get(class_2960.method_60654(id));
            if (type != null && type.isPersistent()) decode(target, type, toJson(saved.method_10580(id)));
        }
    }

    @SuppressWarnings("unchecked")
    private static <A> JsonElement encode(AttachmentType<A> type, Object value) {
        return type.persistenceCodec().encode((A) value);
    }

    private static <A> void decode(Object target, AttachmentType<A> type, JsonElement json) {
        set(target, type, type.persistenceCodec().decode(json));
    }

    /** JSON as NBT, as the game converts between JsonOps and NbtOps: objects, lists, strings, numbers (doubles), booleans (bytes). */
    private static class_2520 toNbt(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 c = new class_2487();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) c.method_10566(e.getKey(), toNbt(e.getValue()));
            return c;
        }
        if (json.isJsonArray()) {
            class_2499 l = new class_2499();
            for (JsonElement e : json.getAsJsonArray()) l.add(toNbt(e));
            return l;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        return p.isBoolean() ? class_2481.method_23234(p.getAsBoolean()) : p.isNumber() ? class_2489.method_23241(p.getAsDouble()) : class_2519.method_23256(p.getAsString());
    }

    private static JsonElement toJson(class_2520 nbt) {
        if (nbt instanceof class_2487 c) {
            JsonObject o = new JsonObject();
            for (String k : c.method_10541()) o.add(k, toJson(c.method_10580(k)));
            return o;
        }
        if (nbt instanceof class_2499 l) {
            JsonArray a = new JsonArray();
            for (class_2520 e : l) a.add(toJson(e));
            return a;
        }
        return nbt instanceof class_2514 n ? new JsonPrimitive(n.method_10702()) : new JsonPrimitive(nbt.method_10714());
    }
}
