/*
 * Stand-in of Fabric API (fabric-screen-api-v1) for running Daltevel here.
 *
 * Per-screen state, kept weakly by screen and made on first use. The Screen stand-in:
 *   buttons(screen)     is the screen's list of clickable widgets (Screens.getButtons returns it):
 *                       the screen adds its own widgets to it and draws, clicks and clears the
 *                       widgets it holds, including those mods add
 *   reset(screen)       before each (re)init: drops the screen's per-screen listeners and clears
 *                       its widget list
 *   events(screen)      the per-screen events; fire e.g.
 *                       ScreenEvents.beforeRender(screen).invoker().beforeRender(screen, ctx, mx, my, delta)
 * and after init fires ScreenEvents.AFTER_INIT.invoker().afterInit(client, screen, width, height).
 */
package net.fabricmc.fabric.impl.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_339;
import net.minecraft.class_437;

public final class ScreenHooks {
    private ScreenHooks() {}

    private static final Map<class_437, List<class_339>> BUTTONS = new WeakHashMap<>();
    private static final Map<class_437, Events> EVENTS = new WeakHashMap<>();

    public static synchronized List<class_339> buttons(class_437 screen) {
        return BUTTONS.computeIfAbsent(screen, s -> new ArrayList<>());
    }

    public static synchronized Events events(class_437 screen) {
        return EVENTS.computeIfAbsent(screen, s -> new Events());
    }

    public static synchronized void reset(class_437 screen) {
        EVENTS.remove(screen);
        List<class_339> buttons = BUTTONS.get(screen);
        if (buttons != null) buttons.clear();
    }

    /** The events of one screen. */
    public record Events(Event<ScreenEvents.BeforeRender> beforeRender,
            Event<ScreenEvents.AfterRender> afterRender,
            Event<ScreenMouseEvents.AllowMouseClick> allowMouseClick) {
        Events() {
            this(EventFactory.createArrayBacked(ScreenEvents.BeforeRender.class,
                            listeners -> (screen, ctx, mouseX, mouseY, tickDelta) -> {
                                for (ScreenEvents.BeforeRender l : listeners) {
                                    l.beforeRender(screen, ctx, mouseX, mouseY, tickDelta);
                                }
                            }),
                    EventFactory.createArrayBacked(ScreenEvents.AfterRender.class,
                            listeners -> (screen, ctx, mouseX, mouseY, tickDelta) -> {
                                for (ScreenEvents.AfterRender l : listeners) {
                                    l.afterRender(screen, ctx, mouseX, mouseY, tickDelta);
                                }
                            }),
                    EventFactory.createArrayBacked(ScreenMouseEvents.AllowMouseClick.class,
                            listeners -> (screen, mouseX, mouseY, button) -> {
                                for (ScreenMouseEvents.AllowMouseClick l : listeners) {
                                    if (!l.allowMouseClick(screen, mouseX, mouseY, button)) return false;
                                }
                                return true;
                            }));
        }
    }
}
