/* Stand-in of Minecraft 1.21.1 (client.render.entity.EntityRenderDispatcher) for running Daltevel here. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * client.render.entity.EntityRenderDispatcher: the renderer of each entity: players, dropped items
 * and paintings have their own; every other entity type gets a box renderer.
 */
public class class_898 {
    private final class_1007 playerRenderer;
    private final class_916 itemRenderer;
    private final class_928 paintingRenderer;
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    public class_4184 field_4686; // camera

    public class_898(class_918 items, class_776 blocks) {
        this.playerRenderer = new class_1007(this);
        this.itemRenderer = new class_916(this, items);
        this.paintingRenderer = new class_928(this);
    }

    // getRenderer
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (entity instanceof class_742) return (class_897<? super T>) (class_897<?>) playerRenderer;
        if (entity instanceof class_1542) return (class_897<? super T>) (class_897<?>) itemRenderer;
        if (entity instanceof class_1534) return (class_897<? super T>) (class_897<?>) paintingRenderer;
        return (class_897<? super T>) renderers.computeIfAbsent(entity.method_5864(), t -> new class_897<class_1297>(this) {});
    }

    // getLight
    public <E extends class_1297> int method_23839(E entity, float tickDelta) {
        return method_3953(entity).method_24088(entity, tickDelta);
    }

    // render(entity, x, y, z, yaw, tickDelta, matrices, vertexConsumers, light)
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vcp, int light) {
        class_897<? super E> renderer = method_3953(entity);
        if (!renderer.method_3933(entity, x, y, z)) return;
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        renderer.method_3936(entity, yaw, tickDelta, matrices, vcp, light);
        matrices.method_22909();
    }

    // configure(world, camera, target)
    public void method_3941(class_1937 world, class_4184 camera, class_1297 target) {
        this.field_4686 = camera;
    }
}
