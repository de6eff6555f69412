/* Stand-in of Minecraft 1.21.1 (client.render.entity.ItemEntityRenderer) for running Daltevel here. */
package net.minecraft;

/** client.render.entity.ItemEntityRenderer: a dropped stack, bobbing and turning with its age. */
public class class_916 extends class_897<class_1542> {
    private final class_5819 field_4725 = class_5819.method_43049(0); // random
    private final class_918 field_4726; // itemRenderer

    public class_916(class_898 dispatcher, class_918 itemRenderer) {
        super(dispatcher);
        this.field_4726 = itemRenderer;
        this.field_4673 = 0.15f;
    }

    @Override
    public void method_3936(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        method_3996(entity, yaw, tickDelta, matrices, vcp, light);
    }

    // render(ItemEntity, yaw, tickDelta, matrices, vertexConsumers, light)
    public void method_3996(class_1542 entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        class_1799 stack = entity.method_6983();
        if (stack.method_7960()) return;
        field_4725.method_43052(class_1792.method_7880(stack.method_7909()) + stack.method_7919());
        class_1087 model = field_4726.method_4019(stack, entity.method_37908(), null, entity.method_5628());
        float age = entity.method_6985() + tickDelta;
        // The game picks this phase at random when the item entity is made; here the UUID fixes
        // it.
        float offset = (entity.method_5667().getLeastSignificantBits() & 0xFFFF) / 65535f * (float) Math.PI * 2f;
        float bob = (float) Math.sin(age / 10f + offset) * 0.1f + 0.1f;
        float scaleY = model.method_4709().method_3503(class_811.field_4318).field_4285.y();
        matrices.method_22903();
        matrices.method_46416(0, bob + 0.25f * scaleY, 0);
        matrices.method_22907(new org.joml.Quaternionf().rotationY(age / 20f + offset));
        // One model is drawn whatever the count, while the game draws extra copies for bigger
        // stacks.
        field_4726.method_23179(stack, class_811.field_4318, false, matrices, vcp, light, class_4608.field_21444, model);
        matrices.method_22909();
        if (entity.method_16914() && entity.method_5807()) renderLabel(entity, entity.method_5476(), matrices, vcp, light);
    }
}
