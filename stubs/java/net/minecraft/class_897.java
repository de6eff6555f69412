/* Stand-in of Minecraft 1.21.1 (client.render.entity.EntityRenderer) for running Daltevel here. */
package net.minecraft;

/**
 * client.render.entity.EntityRenderer: draws an entity of its type. The stand-in draws the
 * entity's box (width x height, facing the yaw) in its texture's layer, and the name label when
 * the entity has a visible custom name. getLight packs the block light (getBlockLight) and sky
 * light at the entity.
 */
public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676; // dispatcher
    protected float field_4673; // shadowRadius

    protected class_897(class_898 dispatcher) {
        this.field_4676 = dispatcher;
    }

    // getTexture
    public class_2960 method_3931(T entity) {
        class_2960 type = class_7923.field_41177.method_10221(entity.method_5864());
        return class_2960.method_60655(type.method_12836(), "textures/entity/" + type.method_12832() + ".png");
    }

    // shouldRender
    public boolean method_3933(T entity, double x, double y, double z) {
        return true;
    }

    // render(entity, yaw, tickDelta, matrices, vertexConsumers, light)
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vcp, int light) {
        renderBox(entity, yaw, matrices, vcp.getBuffer(class_1921.method_23572(method_3931(entity))), light);
        if (entity.method_16914() && entity.method_5807()) {
            renderLabel(entity, entity.method_5476(), matrices, vcp, light);
        }
    }

    /** The entity's box as a quad facing its yaw. */
    protected void renderBox(T entity, float yaw, class_4587 matrices, class_4588 vc, int light) {
        float w = entity.method_17681() / 2f, h = entity.method_17682();
        matrices.method_22903();
        matrices.method_22907(new org.joml.Quaternionf().rotationY((float) Math.toRadians(-yaw)));
        class_918.quad(vc, matrices.method_23760(), -w, 0, w, h, 0, -1, light, class_4608.field_21444);
        matrices.method_22909();
    }

    /** The name label over the entity. */
    protected void renderLabel(T entity, class_2561 text, class_4587 matrices, class_4597 vcp, int light) {
        class_327 tr = class_310.method_1551() == null ? new class_327() : class_310.method_1551().field_1772;
        matrices.method_22903();
        matrices.method_46416(0, entity.method_17682() + 0.5f, 0);
        matrices.method_22905(0.025f, -0.025f, 0.025f);
        float x = -tr.method_27525(text) / 2f;
        tr.method_30882(text, x, 0, 0x20FFFFFF, false, matrices.method_23760().method_23761(), vcp,
                class_327.class_6415.field_33994, 0x40000000, light);
        matrices.method_22909();
    }

    // getBlockLight
    protected int method_24087(T entity, class_2338 pos) {
        return entity.method_5809() ? 15 : entity.method_37908().method_8314(class_1944.field_9282, pos);
    }

    // getSkyLight
    protected int method_27950(T entity, class_2338 pos) {
        return entity.method_37908().method_8314(class_1944.field_9284, pos);
    }

    // getLight
    public final int method_24088(T entity, float tickDelta) {
        class_243 p = entity.method_5836(tickDelta);
        class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
        return class_761.pack(method_24087(entity, pos), method_27950(entity, pos));
    }
}
