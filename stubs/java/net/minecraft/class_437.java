/* Stand-in of Minecraft 1.21.1 (client.gui.screen.Screen) for running Daltevel here. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.impl.client.screen.ScreenHooks;

/**
 * client.gui.screen.Screen. init(client, width, height) (and resize) clears the children, runs
 * init() and fires Fabric's AFTER_INIT; render draws the background then the drawables (and the
 * widgets mods added through Screens.getButtons); renderWithTooltip wraps render in Fabric's
 * before/after render events. Input goes to the children as a ParentElement; Escape closes the
 * screen when shouldCloseOnEsc, Tab moves the focus.
 */
public abstract class class_437 implements class_4069, class_4068 {
    protected final class_2561 field_22785; // title
    public class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    public class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // getTitle
    public class_2561 method_25440() {
        return field_22785;
    }

    // init(client, width, height)
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        initialized = true;
        method_41843();
    }

    // resize
    public void method_25410(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    // clearAndInit
    protected void method_41843() {
        ScreenHooks.reset(this);
        method_37067();
        method_25395(null);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(field_22787, this, field_22789, field_22790);
    }

    public boolean isInitialized() {
        return initialized;
    }

    // init
    protected void method_25426() {}

    // setInitialFocus
    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    // tick
    public void method_25393() {}

    // removed
    public void method_25432() {}

    // close
    public void method_25419() {
        field_22787.method_1507(null);
    }

    // shouldPause
    public boolean method_25421() {
        return true;
    }

    // shouldCloseOnEsc
    public boolean method_25422() {
        return true;
    }

    // hasShiftDown
    public static boolean method_25442() {
        long w = class_3675.currentWindow();
        return class_3675.method_15987(w, 340) || class_3675.method_15987(w, 344);
    }

    // hasControlDown
    public static boolean method_25441() {
        long w = class_3675.currentWindow();
        return class_3675.method_15987(w, 341) || class_3675.method_15987(w, 345);
    }

    // hasAltDown
    public static boolean method_25443() {
        long w = class_3675.currentWindow();
        return class_3675.method_15987(w, 342) || class_3675.method_15987(w, 346);
    }

    // addDrawableChild
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        if (child instanceof class_339 w && !ScreenHooks.buttons(this).contains(w)) ScreenHooks.buttons(this).add(w);
        return child;
    }

    // addDrawable
    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    // addSelectableChild
    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    // remove
    protected void method_37066(class_364 child) {
        children.remove(child);
        if (child instanceof class_4068 d) drawables.remove(d);
        if (child instanceof class_339 w) ScreenHooks.buttons(this).remove(w);
        if (focused == child) method_25395(null);
    }

    // clearChildren
    protected void method_37067() {
        children.clear();
        drawables.clear();
        ScreenHooks.buttons(this).clear();
    }

    /** Widgets that mods added through Screens.getButtons and the screen did not add itself. */
    private List<class_339> extraButtons() {
        List<class_339> out = new ArrayList<>();
        for (class_339 b : ScreenHooks.buttons(this)) if (!children.contains(b)) out.add(b);
        return out;
    }

    /** The drawables, in drawing order. */
    public List<class_4068> drawables() {
        return List.copyOf(drawables);
    }

    @Override
    public List<? extends class_364> method_25396() {
        List<class_364> all = new ArrayList<>(children);
        all.addAll(extraButtons());
        return all;
    }

    @Override
    public boolean method_25397() {
        return dragging;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public class_364 method_25399() {
        return focused;
    }

    @Override
    public void method_25395(class_364 element) {
        if (focused == element) return;
        if (focused != null) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : List.copyOf(drawables)) d.method_25394(context, mouseX, mouseY, delta);
        for (class_339 b : extraButtons()) b.method_25394(context, mouseX, mouseY, delta);
    }

    // renderWithTooltip: what the game calls each frame; Fabric's render events wrap it
    public void method_47413(class_332 context, int mouseX, int mouseY, float delta) {
        ScreenEvents.beforeRender(this).invoker().beforeRender(this, context, mouseX, mouseY, delta);
        // Unlike Minecraft, no tooltip is drawn after render, so a tooltip a widget sets while
        // rendering never appears.
        method_25394(context, mouseX, mouseY, delta);
        ScreenEvents.afterRender(this).invoker().afterRender(this, context, mouseX, mouseY, delta);
    }

    // renderBackground
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Outside a world this stub draws a still panorama, no blur and the darkening; in a world
        // it draws the dark gradient instead, where Minecraft applies blur and an in-world
        // darkening texture.
        if (field_22787 == null || field_22787.field_1687 == null) {
            method_57728(context, delta);
            method_57734(delta);
            method_57735(context);
        } else {
            method_52752(context);
        }
    }

    // renderPanoramaBackground
    protected void method_57728(class_332 context, float delta) {
        // Only the first panorama face is stretched over the screen, where Minecraft renders the
        // rotating cube map.
        context.method_25293(class_2960.method_60656("textures/gui/title/background/panorama_0.png"), 0, 0,
                field_22789, field_22790, 0, 0, field_22789, field_22790, field_22789, field_22790);
    }

    // applyBlur
    protected void method_57734(float delta) {}

    // renderDarkening
    protected void method_57735(class_332 context) {
        context.method_25293(class_2960.method_60656("textures/gui/menu_background.png"), 0, 0, field_22789,
                field_22790, 0, 0, field_22789, field_22790, 32, 32);
    }

    // renderInGameBackground
    public void method_52752(class_332 context) {
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        if (class_4069.super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Only Tab moves the focus here, cycling in children order over visible, active widgets
        // and every other child; Minecraft's screen also moves focus with the arrow keys.
        if (keyCode == 258) {
            moveFocus((modifiers & 1) != 0 ? -1 : 1);
            return true;
        }
        return false;
    }

    private void moveFocus(int step) {
        List<class_364> focusable = new ArrayList<>();
        for (class_364 e : method_25396()) {
            if (e instanceof class_339 w && (!w.field_22764 || !w.field_22763)) continue;
            focusable.add(e);
        }
        if (focusable.isEmpty()) return;
        int i = focusable.indexOf(focused);
        int next = i < 0 ? (step > 0 ? 0 : focusable.size() - 1) : Math.floorMod(i + step, focusable.size());
        method_25395(focusable.get(next));
    }

    @Override
    public void method_25365(boolean focused) {}

    @Override
    public boolean method_25370() {
        return true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (field_22785 == null ? "" : field_22785.getString()) + "]";
    }
}
