/* Stand-in of Minecraft 1.21.1 (client.render.entity.PaintingEntityRenderer) for running Daltevel here. */
package net.minecraft;

/** client.render.entity.PaintingEntityRenderer: the painting's face, its variant's size, facing its yaw. */
public class class_928 extends class_897<class_1534> {
    public class_928(class_898 dispatcher) {
        super(dispatcher);
    }

    @Override
    public void method_3936(class_1534 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        method_4075(entity, yaw, tickDelta, matrices, vcp, light);
    }

    @Override
    public class_2960 method_3931(class_1534 entity) {
        return class_2960.method_60656("textures/atlas/paintings.png");
    }

    // render(PaintingEntity, yaw, tickDelta, matrices, vertexConsumers, light)
    public void method_4075(class_1534 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        matrices.method_22903();
        matrices.method_22907(new org.joml.Quaternionf().rotationY((float) Math.toRadians(180f - yaw)));
        float w = entity.method_17681() / 2f, h = entity.method_17682() / 2f;
        // Draws one quad with the whole paintings atlas over the entity's size, unlike Minecraft,
        // which maps the variant's sprite and adds back and edges.
        class_918.quad(vcp.getBuffer(class_1921.method_23572(method_3931(entity))), matrices.method_23760(), -w,
                -h, w, h, 0.03125f, -1, light, class_4608.field_21444);
        matrices.method_22909();
    }
}
