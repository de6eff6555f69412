/* Stand-in of Minecraft 1.21.1 (client.render.model.BakedModel) for running Daltevel here. */
package net.minecraft;

/** client.render.model.BakedModel: a model with its display transformations. */
public interface class_1087 {
    // getTransformation
    class_809 method_4709();

    // hasDepth: true for 3D (block) models
    boolean method_4712();

    // useAmbientOcclusion
    default boolean method_4708() {
        return method_4712();
    }

    // isSideLit
    default boolean method_24304() {
        return method_4712();
    }

    // isBuiltin
    default boolean method_4713() {
        return false;
    }
}
