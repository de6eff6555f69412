/*
 * Mixin getters for four int fields of class_465, named here as the screen's x and y position and
 * its background width and height. Callers use them to read the placement of a class_465 screen.
 */
package com.daltevel.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2776")
    int daltevel$getX();

    @Accessor("field_2800")
    int daltevel$getY();

    @Accessor("field_2792")
    int daltevel$getBackgroundWidth();

    @Accessor("field_2779")
    int daltevel$getBackgroundHeight();
}
