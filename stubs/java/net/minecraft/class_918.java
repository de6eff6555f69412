/* Stand-in of Minecraft 1.21.1 (client.render.item.ItemRenderer) for running Daltevel here. */
package net.minecraft;

/**
 * client.render.item.ItemRenderer: item models (a block item is a cube with block display
 * transforms, any other item a flat square with item transforms), drawn into the layer
 * item[ITEM ID] of the given vertex consumers after the mode's transformation.
 */
public class class_918 {
    private record Model(class_809 transformation, boolean depth) implements class_1087 {
        @Override public class_809 method_4709() { return transformation; }
        @Override public boolean method_4712() { return depth; }
    }

    private static final Model FLAT = new Model(class_809.ITEM, false);
    private static final Model CUBE = new Model(class_809.BLOCK, true);

    // getModel(stack, world, entity, seed)
    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return stack.method_7909() instanceof class_1747 ? CUBE : FLAT;
    }

    // renderItem(stack, mode, leftHanded, matrices, vertexConsumers, light, overlay, model)
    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vcp,
            int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        matrices.method_22903();
        model.method_4709().method_3503(mode).method_23075(leftHanded, matrices);
        matrices.method_46416(-0.5f, -0.5f, -0.5f);
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_4588 vc = vcp.getBuffer(class_1921.method_23028(class_2960.method_60655(id.method_12836(), "item/" + id.method_12832())));
        if (model.method_4712()) cube(vc, matrices.method_23760(), light, overlay);
        else quad(vc, matrices.method_23760(), 0, 0, 1, 1, 0.5f, -1, light, overlay);
        matrices.method_22909();
    }

    /** One quad from (x0, y0) to (x1, y1) at depth z, in the entry's space. */
    public static void quad(class_4588 vc, class_4587.class_4665 e, float x0, float y0, float x1, float y1, float z,
            int argb, int light, int overlay) {
        float[][] corners = {{x0, y0}, {x1, y0}, {x1, y1}, {x0, y1}};
        for (float[] c : corners) {
            vc.method_56824(e, c[0], c[1], z).method_39415(argb).method_22913(c[0] == x0 ? 0 : 1, c[1] == y0 ? 1 : 0)
                    .method_22922(overlay).method_60803(light).method_60831(e, 0, 0, 1);
        }
    }

    /** The unit cube's six faces. */
    public static void cube(class_4588 vc, class_4587.class_4665 e, int light, int overlay) {
        float[][][] faces = {
                {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}}, {{0, 0, 1}, {0, 1, 1}, {1, 1, 1}, {1, 0, 1}},
                {{0, 0, 0}, {0, 1, 0}, {0, 1, 1}, {0, 0, 1}}, {{1, 0, 0}, {1, 0, 1}, {1, 1, 1}, {1, 1, 0}},
                {{0, 0, 0}, {0, 0, 1}, {1, 0, 1}, {1, 0, 0}}, {{0, 1, 0}, {1, 1, 0}, {1, 1, 1}, {0, 1, 1}}};
        for (float[][] face : faces) {
            for (float[] v : face) {
                vc.method_56824(e, v[0], v[1], v[2]).method_39415(-1).method_22913(0, 0).method_22922(overlay)
                        .method_60803(light).method_60831(e, 0, 1, 0);
            }
        }
    }
}
