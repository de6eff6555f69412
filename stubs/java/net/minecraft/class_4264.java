/* Stand-in of Minecraft 1.21.1 (client.gui.widget.PressableWidget) for running Daltevel here. */
package net.minecraft;

/** client.gui.widget.PressableWidget: pressed by a click or by Enter / Space while focused. */
public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    // onPress
    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764) return false;
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            class_310 client = class_310.method_1551();
            if (client != null) method_25354(client.method_1483());
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // The sprite is stretched whole over the button and ignores the widget's alpha, where
        // Minecraft draws a nine-sliced GUI sprite faded by that alpha.
        String sprite = !field_22763 ? "widget/button_disabled" : method_37303() ? "widget/button_highlighted" : "widget/button";
        context.method_25293(class_2960.method_60656(sprite), method_46426(), method_46427(), field_22758, field_22759,
                0, 0, 200, 20, 200, 20);
        class_310 client = class_310.method_1551();
        drawMessage(context, client == null ? null : client.field_1772, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
