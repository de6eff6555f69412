/*
 * Mixin setters for two boolean fields of class_1297, named here touching water and submerged in
 * water. Callers use them to force those flags on an entity.
 */
package com.daltevel.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public interface EntityAccessor {
    @Accessor("field_5957")
    void daltevel$setTouchingWater(boolean touchingWater);

    @Accessor("field_6000")
    void daltevel$setSubmergedInWater(boolean submergedInWater);
}
