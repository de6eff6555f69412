/*
 * Exposes the three float fields field_42109, field_42110 and field_42111 of class_8080 as get/set
 * pairs. Mixin generates each body, and callers reach them by casting a class_8080 instance to
 * this interface.
 */
package com.daltevel.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_8080;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_8080.class)
public interface LimbAnimatorAccessor {

    @Accessor("field_42109")
    float daltevel$getPrevSpeed();

    @Accessor("field_42109")
    void daltevel$setPrevSpeed(float value);

    @Accessor("field_42110")
    float daltevel$getSpeed();

    @Accessor("field_42110")
    void daltevel$setSpeed(float value);

    @Accessor("field_42111")
    float daltevel$getPos();

    @Accessor("field_42111")
    void daltevel$setPos(float value);
}
