/* Stand-in of Minecraft 1.21.1 (client.render.block.BlockRenderManager) for running Daltevel here. */
package net.minecraft;

/** client.render.block.BlockRenderManager: draws a block state as a cube in the layer block[BLOCK ID]. */
public class class_776 {
    // renderBlockAsEntity(state, matrices, vertexConsumers, light, overlay)
    public void method_3353(class_2680 state, class_4587 matrices, class_4597 vcp, int light, int overlay) {
        if (state.method_26215()) return;
        class_2960 id = class_7923.field_41175.method_10221(state.method_26204());
        class_918.cube(vcp.getBuffer(class_1921.method_23572(class_2960.method_60655(id.method_12836(), "block/" + id.method_12832()))),
                matrices.method_23760(), light, overlay);
    }
}
