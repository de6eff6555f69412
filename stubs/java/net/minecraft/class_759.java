/* Stand-in of Minecraft 1.21.1 (client.render.item.HeldItemRenderer) for running Daltevel here. */
package net.minecraft;

/**
 * client.render.item.HeldItemRenderer: the first-person hands. For each hand, renderFirstPersonItem
 * draws the held stack (through renderItem) moved by the swing and equip progress, or with an
 * empty main hand the player's arm.
 */
public class class_759 {
    private final class_310 client;
    private final class_898 entityRenderDispatcher;
    private final class_918 itemRenderer;

    public class_759(class_310 client, class_898 entityRenderDispatcher, class_918 itemRenderer) {
        this.client = client;
        this.entityRenderDispatcher = entityRenderDispatcher;
        this.itemRenderer = itemRenderer;
    }

    // renderItem(tickDelta, matrices, vertexConsumers, player, light): both hands
    public void method_22976(float tickDelta, class_4587 matrices, class_4597.class_4598 vcp, class_746 player, int light) {
        float pitch = player.method_5695(tickDelta);
        float swing = player.field_6251;
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            method_3228(player, tickDelta, pitch, hand, hand == player.method_6058() || hand == class_1268.field_5808 ? swing : 0f,
                    stack, 0f, matrices, vcp, light);
        }
    }

    // renderFirstPersonItem(player, tickDelta, pitch, hand, swingProgress, item, equipProgress, matrices, vertexConsumers, light)
    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
            class_1799 item, float equipProgress, class_4587 matrices, class_4597 vcp, int light) {
        boolean main = hand == class_1268.field_5808;
        boolean rightArm = main == (player.method_6068() == class_1306.field_6183);
        float side = rightArm ? 1f : -1f;
        matrices.method_22903();
        if (item.method_7960()) {
            if (main && !player.method_5767()) {
                matrices.method_46416(side * 0.64f, -0.6f + equipProgress * -0.6f, -0.72f);
                class_897<? super class_742> r = entityRenderDispatcher.method_3953(player);
                if (r instanceof class_1007 pr) {
                    if (rightArm) pr.method_4220(matrices, vcp, light, player);
                    else pr.method_4221(matrices, vcp, light, player);
                }
            }
        } else {
            float swing = (float) Math.sin(Math.sqrt(swingProgress) * Math.PI);
            matrices.method_46416(side * (0.56f - swing * 0.4f * 0.5f), -0.52f + equipProgress * -0.6f + swing * 0.2f,
                    -0.72f - swing * 0.2f);
            method_3233(player, item, rightArm ? class_811.field_4322 : class_811.field_4321, !rightArm, matrices, vcp, light);
        }
        matrices.method_22909();
    }

    // renderItem(entity, stack, mode, leftHanded, matrices, vertexConsumers, light)
    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
            class_4597 vcp, int light) {
        if (stack.method_7960()) return;
        class_1087 model = itemRenderer.method_4019(stack, entity.method_37908(), entity, entity.method_5628());
        itemRenderer.method_23179(stack, mode, leftHanded, matrices, vcp, light, class_4608.field_21444, model);
    }
}
