/*
 * Immutable record of a player's unlocked morphs and active morph, serialised through a codec,
 * with updates that return copies.
 */
package com.daltevel.morph;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Player-persisted morph state.
 *
 * @param unlocked ids the player has morphed into and may re-apply
 * @param current  id of the active morph, or empty when none
 */
public record MorphData(List<String> unlocked, String current) {
    public static final MorphData EMPTY = new MorphData(List.of(), "");

    /**
     * unlocked is required when decoding, while a missing current decodes to an empty string,
     * matching EMPTY.
     */
    public static final Codec<MorphData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.listOf().fieldOf("unlocked").forGetter(MorphData::unlocked),
        Codec.STRING.optionalFieldOf("current", "").forGetter(MorphData::current)
    ).apply(instance, MorphData::new));

    /** A copy with {@code id} added to {@link #unlocked} (no-op when present). */
    public MorphData withUnlocked(String id) {
        // Returns the same instance when the id is already present, so the list never holds
        // duplicates; otherwise the new list is an unmodifiable copy.
        if (unlocked.contains(id)) return this;
        List<String> next = new ArrayList<>(unlocked);
        next.add(id);
        return new MorphData(List.copyOf(next), current);
    }

    /** A copy with {@code current} set to {@code id}. */
    public MorphData withCurrent(String id) {
        // The id is not checked against unlocked.
        return new MorphData(unlocked, id);
    }
}
