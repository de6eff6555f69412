/* Stand-in of Minecraft 1.21.1 (client.render.VertexConsumerProvider) for running Daltevel here. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** client.render.VertexConsumerProvider: hands out the vertex consumer of a render layer. */
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /**
     * client.render.VertexConsumerProvider$Immediate: one buffer per layer, drawn (recorded as a
     * mesh, into the DrawContext that owns it or else the active one) when drawn or flushed.
     */
    public static class class_4598 implements class_4597 {
        private final Map<class_1921, class_287> pending = new LinkedHashMap<>();
        /** The DrawContext whose recording this provider's draws go to; null means the active one. */
        class_332 owner;

        public class_4598() {}

        /** The context this provider records into (its owner, or the active one). */
        public class_332 target() {
            return owner != null ? owner : class_332.active();
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return pending.computeIfAbsent(layer, l -> new class_287(l.getDrawMode(), l.getVertexFormat()));
        }

        // draw: every layer
        public void method_22993() {
            for (class_1921 layer : new java.util.ArrayList<>(pending.keySet())) method_22994(layer);
        }

        // draw(layer)
        public void method_22994(class_1921 layer) {
            class_287 b = pending.remove(layer);
            if (b == null) return;
            class_9801 built = b.method_60794();
            if (built == null) return;
            // The layer binds its texture as it draws.
            if (layer.texture() != null) com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, layer.texture());
            class_332 t = target();
            if (t != null) t.record(built.toOp("layer=" + layer));
            built.close();
        }
    }
}
