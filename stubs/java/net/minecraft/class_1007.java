/* Stand-in of Minecraft 1.21.1 (client.render.entity.PlayerEntityRenderer) for running Daltevel here. */
package net.minecraft;

/** client.render.entity.PlayerEntityRenderer: the player's body in its skin, its arms, and its name. */
public class class_1007 extends class_897<class_742> {
    public class_1007(class_898 dispatcher) {
        super(dispatcher);
        this.field_4673 = 0.5f;
    }

    @Override
    public class_2960 method_3931(class_742 player) {
        return player.method_52814().texture();
    }

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        method_4215(player, yaw, tickDelta, matrices, vcp, light);
    }

    // render(AbstractClientPlayerEntity, yaw, tickDelta, matrices, vertexConsumers, light)
    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        if (player.method_5767()) return;
        // Only renderBox in the skin texture and the label run here, whereas the game's renderer
        // poses the full player model and draws feature layers such as armor.
        renderBox(player, yaw, matrices, vcp.getBuffer(class_1921.method_23572(method_3931(player))), light);
        renderLabel(player, player.method_5476(), matrices, vcp, light);
    }

    // renderRightArm
    public void method_4220(class_4587 matrices, class_4597 vcp, int light, class_742 player) {
        renderArm(matrices, vcp, light, player, 1f);
    }

    // renderLeftArm
    public void method_4221(class_4587 matrices, class_4597 vcp, int light, class_742 player) {
        renderArm(matrices, vcp, light, player, -1f);
    }

    private void renderArm(class_4587 matrices, class_4597 vcp, int light, class_742 player, float side) {
        class_918.quad(vcp.getBuffer(class_1921.method_23572(method_3931(player))), matrices.method_23760(),
                side * 0.25f, -0.75f, side * 0.5f, 0f, 0f, -1, light, class_4608.field_21444);
    }
}
