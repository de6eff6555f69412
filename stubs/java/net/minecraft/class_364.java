/* Stand-in of Minecraft 1.21.1 (client.gui.Element) for running Daltevel here. */
package net.minecraft;

/** client.gui.Element: something on a screen that takes mouse and keyboard input. */
public interface class_364 {
    // setFocused
    void method_25365(boolean focused);

    // isFocused
    boolean method_25370();

    // mouseMoved
    default void method_16014(double mouseX, double mouseY) {}

    // charTyped
    default boolean method_25400(char chr, int modifiers) { return false; }

    // mouseScrolled
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    // mouseClicked
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    // mouseDragged
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }

    // keyPressed
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    // keyReleased
    default boolean method_16803(int keyCode, int scanCode, int modifiers) { return false; }

    // mouseReleased
    default boolean method_25406(double mouseX, double mouseY, int button) { return false; }

    // isMouseOver
    default boolean method_25405(double mouseX, double mouseY) { return false; }
}
