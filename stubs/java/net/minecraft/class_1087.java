/* Stand-in of Minecraft 1.21.1 (client.render.model.BakedModel) for running Daltevel here. */
package net.minecraft;


/** client.render.model.BakedModel */
public interface class_1087 {
    default class_809 method_4709() { return null; } // getTransformation TODO-STUB
    default boolean method_4712() { return false; } // hasDepth TODO-STUB
}
