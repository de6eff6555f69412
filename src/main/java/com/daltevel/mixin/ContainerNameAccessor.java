/*
 * Mixin accessor that lets other code set the custom name field of class_2624 directly.
 */
package com.daltevel.mixin;

import net.minecraft.class_2561;
import net.minecraft.class_2624;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Kilitlenebilir kapsayıcının özel adını ayarlamaya izin verir. */
@Mixin(class_2624.class)
public interface ContainerNameAccessor {
    /**
     * Generated setter that writes the field with nothing else attached.
     */
    @Accessor("field_17376") void daltevel$setCustomName(class_2561 name);
}
