/*
 * Generates a setter for class_2703's field_12369. @Mutable removes its final modifier so the
 * entry list can be replaced after the packet is built.
 */
package com.daltevel.mixin;

import java.util.List;

import net.minecraft.class_2703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2703.class)
public interface PlayerListPacketAccessor {

    @Mutable
    @Accessor("field_12369")
    void daltevel$setEntries(List<class_2703.class_2705> entries);
}
