/* Stand-in of Minecraft 1.21.1 (client.render.GameRenderer) for running Daltevel here. */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

import org.joml.Matrix4f;

/**
 * client.render.GameRenderer: draws a frame. render draws the world (renderWorld: camera, view
 * tilt, FOV, the world renderer, the hand), then the HUD (Fabric's HudRenderCallback, into its
 * own DrawContext), then the open screen (renderWithTooltip, into another). Each part is recorded
 * in a DrawContext kept for printing: lastWorldFrame, lastHudFrame, lastScreenFrame.
 */
public class class_757 implements AutoCloseable {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private static final class_5944 POSITION_TEX = new class_5944("position_tex");
    private static final class_5944 POSITION_TEX_COLOR = new class_5944("position_tex_color");

    private final class_310 client;
    private final class_4184 camera = new class_4184();
    private final class_759 heldItemRenderer;
    private class_332 worldFrame, hudFrame, screenFrame;
    private double lastFov = 70;
    private final Matrix4f lastTilt = new Matrix4f();
    private int frames;

    public class_757(class_310 client, class_759 heldItemRenderer) {
        this.client = client;
        this.heldItemRenderer = heldItemRenderer;
    }

    // getPositionColorProgram
    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }

    // getPositionTexProgram
    public static class_5944 method_34542() {
        return POSITION_TEX;
    }

    // getPositionTexColorProgram
    public static class_5944 method_34543() {
        return POSITION_TEX_COLOR;
    }

    // getCamera
    public class_4184 method_19418() {
        return camera;
    }

    public class_759 heldItemRenderer() {
        return heldItemRenderer;
    }

    /** The world part of the last frame (null when no world was drawn). */
    public class_332 lastWorldFrame() { return worldFrame; }
    /** The HUD of the last frame. */
    public class_332 lastHudFrame() { return hudFrame; }
    /** The screen of the last frame (null when no screen was open). */
    public class_332 lastScreenFrame() { return screenFrame; }
    /** The view tilt (hurt tilt, bobbing) the last world frame used, before the camera's rotation. */
    public Matrix4f lastViewTilt() { return new Matrix4f(lastTilt); }
    /** The field of view the last world frame used. */
    public double lastFov() { return lastFov; }
    public int frames() { return frames; }

    // render(tickCounter, tick)
    public void method_3192(class_9779 tickCounter, boolean tick) {
        frames++;
        worldFrame = null;
        screenFrame = null;
        class_276 fb = client.method_1522();
        fb.method_1235(true);
        if (client.field_1687 != null) {
            worldFrame = new class_332(client);
            method_3188(tickCounter);
            worldFrame.method_51452();
        }
        hudFrame = new class_332(client);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        if (client.field_1687 != null && client.field_1724 != null && !client.field_1690.field_1842) {
            renderVanillaHud(hudFrame);
        }
        hudFrame.makeActive();
        HudRenderCallback.EVENT.invoker().onHudRender(hudFrame, tickCounter);
        hudFrame.method_51452();
        class_437 screen = client.field_1755;
        if (screen != null) {
            screenFrame = new class_332(client);
            screen.method_47413(screenFrame, (int) client.mouseX(), (int) client.mouseY(), tickCounter.method_60636());
            screenFrame.method_51452();
        }
    }

    /**
     * The game's InGameHud draws hearts, food icons, the experience bar, the crosshair and more;
     * this stub draws only the hotbar, its items, the selection frame and one line of health and
     * food text.
     */
    private void renderVanillaHud(class_332 ctx) {
        int w = ctx.method_51421(), h = ctx.method_51443();
        class_746 p = client.field_1724;
        ctx.method_25293(class_2960.method_60656("hud/hotbar"), w / 2 - 91, h - 22, 182, 22, 0, 0, 182, 22, 182, 22);
        class_1661 inv = p.method_31548();
        for (int i = 0; i < 9; i++) {
            int x = w / 2 - 90 + i * 20 + 2, y = h - 16 - 3;
            ctx.method_51427(inv.method_5438(i), x, y);
            ctx.method_51431(client.field_1772, inv.method_5438(i), x, y);
        }
        ctx.method_25293(class_2960.method_60656("hud/hotbar_selection"), w / 2 - 92 + inv.field_7545 * 20, h - 23, 24, 23,
                0, 0, 24, 23, 24, 23);
        ctx.method_51433(client.field_1772, String.format("Health %.1f/%.1f  Food %d", p.method_6032(), p.method_6063(),
                p.method_7344().method_7586()), w / 2 - 91, h - 39, 0xFFFFFF, true);
    }

    // renderWorld
    public void method_3188(class_9779 tickCounter) {
        float td = tickCounter.method_60637(true);
        class_1297 focused = client.method_1560() != null ? client.method_1560() : client.field_1724;
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(client.field_1687, focused, !perspective.method_31034(), perspective.method_31035(), td);
        class_4587 matrices = new class_4587();
        // Only the hurt and death tilt is applied; the game also bobs the view here when view
        // bobbing is on.
        method_3198(matrices, td);
        lastTilt.set(matrices.method_23760().method_23761());
        double fov = method_3196(camera, td, true);
        lastFov = fov;
        class_1041 window = client.method_22683();
        Matrix4f projection = new Matrix4f().perspective((float) Math.toRadians(fov),
                (float) window.method_4489() / Math.max(1, window.method_4506()), 0.05f,
                client.field_1690.method_38521() * 16f * 4f);
        RenderSystem.setProjectionMatrix(projection, class_8251.field_43360);
        Matrix4f view = new Matrix4f(matrices.method_23760().method_23761()).rotate(camera.method_23767().conjugate(new org.joml.Quaternionf()));
        client.field_1769.render(tickCounter, camera, view, projection);
        if (perspective.method_31034() && focused == client.field_1724 && client.field_1724 != null) {
            renderHand(camera, td);
        }
    }

    private void renderHand(class_4184 camera, float td) {
        class_4587 matrices = new class_4587();
        method_3198(matrices, td);
        class_4597.class_4598 vcp = client.method_22940().method_23000();
        int light = client.method_1561().method_23839(client.field_1724, td);
        heldItemRenderer.method_22976(td, matrices, vcp, client.field_1724, light);
        vcp.method_22993();
    }

    // getFov(camera, tickDelta, changingFov)
    private double method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        double fov = 70.0;
        if (changingFov) fov = client.field_1690.method_41808().method_41753();
        if (camera.method_19331() instanceof class_1309 living && living.method_29504()) {
            float t = Math.min(living.field_6213 + tickDelta, 20f);
            fov /= (1f - 500f / (t + 500f)) * 2f + 1f;
        }
        // The game scales this 60/70 underwater factor by the FOV-effects option and also
        // multiplies by the movement FOV multiplier (sprinting, speed); this stub does neither.
        class_5636 sub = camera.method_19334();
        if (sub == class_5636.LAVA || sub == class_5636.WATER) fov *= 60.0 / 70.0;
        return fov;
    }

    // tiltViewWhenHurt(matrices, tickDelta)
    private void method_3198(class_4587 matrices, float tickDelta) {
        if (!(client.method_1560() instanceof class_1309 living)) return;
        float hurt = living.field_6235 - tickDelta;
        if (living.method_29504()) {
            float death = Math.min(living.field_6213 + tickDelta, 20f);
            matrices.method_22907(new org.joml.Quaternionf().rotationZ((float) Math.toRadians(40f - 8000f / (death + 200f))));
        }
        if (hurt < 0 || living.field_6254 <= 0) return;
        float h = hurt / living.field_6254;
        h = (float) Math.sin(h * h * h * h * Math.PI);
        double strength = client.field_1690.method_48974().method_41753();
        // The game turns this tilt toward the damage direction with a yaw rotation before and
        // after; this stub tilts only around Z.
        matrices.method_22907(new org.joml.Quaternionf().rotationZ((float) Math.toRadians(-h * 14f * strength)));
    }

    /**
     * This stub frees nothing, unlike the game's, which closes its textures and shader programs.
     */
    @Override
    public void close() {}
}
