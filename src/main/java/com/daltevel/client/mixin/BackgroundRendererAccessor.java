/*
 * Static Mixin accessors for three static float fields of class_758, named here red, green and
 * blue. The bodies only throw because Mixin replaces them. BackgroundRendererMixin uses them to
 * read and overwrite the colour that class_758 has just computed.
 */
package com.daltevel.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public interface BackgroundRendererAccessor {
    @Accessor("field_4034")
    static void daltevel$setRed(float v) {
        throw new AssertionError();
    }

    @Accessor("field_4033")
    static void daltevel$setGreen(float v) {
        throw new AssertionError();
    }

    @Accessor("field_4032")
    static void daltevel$setBlue(float v) {
        throw new AssertionError();
    }

    @Accessor("field_4034")
    static float daltevel$getRed() {
        throw new AssertionError();
    }

    @Accessor("field_4033")
    static float daltevel$getGreen() {
        throw new AssertionError();
    }

    @Accessor("field_4032")
    static float daltevel$getBlue() {
        throw new AssertionError();
    }
}
