/* Stand-in of Fabric API (fabric-screen-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.impl.client.screen.ScreenHooks;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Screen events. AFTER_INIT is global and follows every screen init; beforeRender and afterRender
 * are per screen, wrap the screen's own drawing and are reset when the screen is initialized again.
 */
public final class ScreenEvents {
    private ScreenEvents() {}

    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            listeners -> (client, screen, scaledWidth, scaledHeight) -> {
                for (AfterInit l : listeners) l.afterInit(client, screen, scaledWidth, scaledHeight);
            });

    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return ScreenHooks.events(screen).beforeRender();
    }

    public static Event<AfterRender> afterRender(class_437 screen) {
        return ScreenHooks.events(screen).afterRender();
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
