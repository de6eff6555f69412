/* Stand-in of Fabric API (fabric-screen-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.screen.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.impl.client.screen.ScreenHooks;
import net.minecraft.class_437;

/** Mouse events of one screen; allowMouseClick runs before the screen sees a click. */
public final class ScreenMouseEvents {
    private ScreenMouseEvents() {}

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        return ScreenHooks.events(screen).allowMouseClick();
    }

    /** The first false cancels the click. */
    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, double mouseX, double mouseY, int button);
    }
}
