/* Stand-in of Fabric API (fabric-rendering-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** The HUD is drawn; the game fires it after its own HUD each frame. */
@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class,
            listeners -> (drawContext, tickCounter) -> {
                for (HudRenderCallback l : listeners) l.onHudRender(drawContext, tickCounter);
            });

    void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
