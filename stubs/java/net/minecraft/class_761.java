/* Stand-in of Minecraft 1.21.1 (client.render.WorldRenderer) for running Daltevel here. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.impl.client.rendering.SimpleWorldRenderContext;

import org.joml.Matrix4f;

/**
 * client.render.WorldRenderer: one world frame. Fog colour and fog (BackgroundRenderer), sky and
 * terrain (recorded as ops, with the light at the camera), every entity through its renderer
 * (skipping the camera's own entity in first person), then Fabric's AFTER_ENTITIES,
 * AFTER_TRANSLUCENT and LAST world render events.
 */
public class class_761 implements AutoCloseable {
    private final class_310 client;
    private int reloads, frames, blockRenderRequests, renderedEntities;

    public class_761(class_310 client) {
        this.client = client;
    }

    // reload
    public void method_3279() {
        reloads++;
    }

    // scheduleBlockRenders(minX, minY, minZ, maxX, maxY, maxZ)
    public void method_18146(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        blockRenderRequests++;
    }

    public int reloads() { return reloads; }
    public int frames() { return frames; }
    public int blockRenderRequests() { return blockRenderRequests; }
    public int renderedEntities() { return renderedEntities; }

    /** LightmapTextureManager.pack: block light in bits 4-7, sky light in bits 20-23. */
    public static int pack(int block, int sky) {
        return block << 4 | sky << 20;
    }

    // getLightmapCoordinates(world, pos)
    public static int method_23794(class_1920 world, class_2338 pos) {
        return method_23793(world, world.method_8320(pos), pos);
    }

    // getLightmapCoordinates(world, state, pos)
    public static int method_23793(class_1920 world, class_2680 state, class_2338 pos) {
        int sky = world.method_8314(class_1944.field_9284, pos);
        int block = world.method_8314(class_1944.field_9282, pos);
        return pack(block, sky);
    }

    /** Draws the world as seen by camera (the game's render(...) with its lightmap and buffers). */
    public void render(class_9779 tickCounter, class_4184 camera, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        class_638 world = client.field_1687;
        if (world == null) return;
        frames++;
        float td = tickCounter.method_60637(false);
        int viewDistance = client.field_1690.method_38521();
        float fogDistance = viewDistance * 16f;
        class_758.method_3210(camera, td, world, viewDistance, 0f);
        class_758.method_3211(camera, class_758.class_4596.field_20945, fogDistance, false, td);
        class_243 cam = camera.method_19326();
        method_3257(positionMatrix, projectionMatrix, td, camera, false, () -> {});
        class_758.method_3211(camera, class_758.class_4596.field_20946, Math.max(fogDistance, 32f), false, td);
        int light = method_23794(world, camera.method_19328());
        String colors = "";
        class_6880<class_1959> biome = world.method_23753(camera.method_19328());
        if (biome != null) {
            class_1959 b = biome.comp_349();
            colors = String.format(" grass=#%06X foliage=#%06X", b.method_8711(cam.field_1352, cam.field_1350) & 0xFFFFFF,
                    b.method_8698() & 0xFFFFFF);
        }
        class_332.recordActive(new class_332.Op("terrain", (float) cam.field_1352, (float) cam.field_1351, 0, 0, 0, 0,
                String.format("view=%d chunks light(block=%d sky=%d) fog=%.0f-%.0f", viewDistance, light >> 4 & 15,
                        light >> 20 & 15, RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd()) + colors));
        class_898 dispatcher = client.method_1561();
        class_4597.class_4598 vcp = client.method_22940().method_23000();
        class_4587 matrices = new class_4587();
        matrices.method_34425(positionMatrix);
        renderedEntities = 0;
        for (class_1297 e : world.method_18112()) {
            if (e == camera.method_19331() && !camera.method_19333()) continue;
            // An invisible entity's body is not drawn; its visible custom name still is, unless it is
            // a living entity other than an armor stand (the game's renderers' hasLabel).
            boolean labelOnly = e.method_5767() && e != client.field_1724;
            if (labelOnly && !(e.method_16914() && e.method_5807() && (!(e instanceof class_1309) || e instanceof class_1531))) continue;
            double x = e.method_23317() - cam.field_1352, y = e.method_23318() - cam.field_1351, z = e.method_23321() - cam.field_1350;
            if (x * x + y * y + z * z > (double) fogDistance * fogDistance * 4) continue;
            if (labelOnly) {
                matrices.method_22903();
                matrices.method_22904(x, y, z);
                dispatcher.method_3953(e).renderLabel(e, e.method_5476(), matrices, vcp, dispatcher.method_23839(e, td));
                matrices.method_22909();
            } else {
                dispatcher.method_3954(e, x, y, z, e.method_5705(td), td, matrices, vcp, dispatcher.method_23839(e, td));
            }
            renderedEntities++;
        }
        vcp.method_22993();
        SimpleWorldRenderContext context = new SimpleWorldRenderContext(camera, tickCounter);
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(context);
        WorldRenderEvents.LAST.invoker().onLast(context);
        vcp.method_22993();
    }

    // renderSky(positionMatrix, projectionMatrix, tickDelta, camera, thickFog, fogCallback)
    public void method_3257(Matrix4f positionMatrix, Matrix4f projectionMatrix, float tickDelta, class_4184 camera,
                            boolean thickFog, Runnable fogCallback) {
        class_638 world = client.field_1687;
        if (world == null) return;
        fogCallback.run();
        float[] clear = RenderSystem.clearColorValue();
        class_332.recordActive(new class_332.Op("sky", 0, 0, 0, 0, 0xFF000000 | (int) (clear[0] * 255) << 16
                | (int) (clear[1] * 255) << 8 | (int) (clear[2] * 255), 0,
                world.method_28103().method_29992() + " time=" + world.method_8532()));
    }

    @Override
    public void close() {}
}
