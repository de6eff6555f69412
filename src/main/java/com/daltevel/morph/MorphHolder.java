/*
 * Gives get and set access to a player's applied morph type, where null means no morph.
 */
package com.daltevel.morph;

import net.minecraft.class_1299;

import org.jetbrains.annotations.Nullable;

/**
 * Duck interface carrying the morph currently applied to a player, or
 * {@code null} when there is none.
 */
public interface MorphHolder {
    @Nullable
    class_1299<?> daltevel$getMorph();

    void daltevel$setMorph(@Nullable class_1299<?> morph);
}
