/* Stand-in of Minecraft 1.21.1 (client.gui.widget.ClickableWidget) for running Daltevel here. */
package net.minecraft;

/**
 * client.gui.widget.ClickableWidget: a rectangle with a message that is drawn when visible, is
 * hovered while the mouse is over it and takes left clicks inside it while active and visible.
 */
public abstract class class_339 implements class_4068, class_364, class_8021 {
    public int field_22758; // width
    public int field_22759; // height
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected boolean field_22762; // hovered
    protected float field_22765 = 1f; // alpha
    private int x, y;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        // Unlike the game, which also requires the point to lie inside the context's scissor area,
        // this stub sets hover from the widget's rectangle alone.
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    // renderWidget
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    // appendClickableNarrations
    protected abstract void method_47399(class_6382 builder);

    // appendDefaultNarrations
    protected void method_37021(class_6382 builder) {}

    // appendNarrations
    public final void method_37020(class_6382 builder) {
        method_47399(builder);
    }

    // setWidth
    public void method_25358(int width) {
        this.field_22758 = width;
    }

    // setHeight
    public void method_53533(int height) {
        this.field_22759 = height;
    }

    @Override public int method_25368() { return field_22758; }
    @Override public int method_25364() { return field_22759; }
    @Override public void method_46421(int x) { this.x = x; }
    @Override public void method_46419(int y) { this.y = y; }
    @Override public int method_46426() { return x; }
    @Override public int method_46427() { return y; }

    // getMessage
    public class_2561 method_25369() {
        return message;
    }

    // setMessage
    public void method_25355(class_2561 message) {
        this.message = message;
    }

    // isHovered
    public boolean method_49606() {
        return field_22762;
    }

    // isSelected: hovered or focused
    public boolean method_37303() {
        return field_22762 || focused;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    // isValidClickButton
    protected boolean method_25351(int button) {
        return button == 0;
    }

    // clicked: active, visible and inside
    protected boolean method_25361(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758
                && mouseY < y + field_22759;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return method_25361(mouseX, mouseY);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || !method_25351(button) || !method_25361(mouseX, mouseY)) return false;
        class_310 client = class_310.method_1551();
        if (client != null) method_25354(client.method_1483());
        method_25348(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (!method_25351(button)) return false;
        method_25357(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (!method_25351(button)) return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    // onClick
    public void method_25348(double mouseX, double mouseY) {}

    // onRelease
    public void method_25357(double mouseX, double mouseY) {}

    // onDrag
    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {}

    // playDownSound
    public void method_25354(class_1144 soundManager) {
        if (soundManager != null) soundManager.method_4873(class_1109.method_47978(class_3417.field_15015, 1.0f));
    }

    /** Draws the message centred in the widget (what buttons show). */
    protected void drawMessage(class_332 context, class_327 textRenderer, int color) {
        if (message == null || textRenderer == null) return;
        int w = textRenderer.method_27525(message);
        context.method_51439(textRenderer, message, x + (field_22758 - w) / 2, y + (field_22759 - 8) / 2,
                color | (int) (field_22765 * 255) << 24, true);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + (message == null ? "" : message.getString()) + " @" + x + "," + y
                + " " + field_22758 + "x" + field_22759 + "]";
    }
}
