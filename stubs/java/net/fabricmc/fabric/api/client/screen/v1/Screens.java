/* Stand-in of Fabric API (fabric-screen-api-v1) for running Daltevel here. */
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.fabricmc.fabric.impl.client.screen.ScreenHooks;
import net.minecraft.class_339;
import net.minecraft.class_437;

/** Access to parts of a screen. */
public final class Screens {
    private Screens() {}

    /** The screen's live list of clickable widgets; adding to it adds the widget to the screen. */
    public static List<class_339> getButtons(class_437 screen) {
        return ScreenHooks.buttons(screen);
    }
}
