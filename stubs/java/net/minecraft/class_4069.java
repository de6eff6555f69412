/* Stand-in of Minecraft 1.21.1 (client.gui.ParentElement) for running Daltevel here. */
package net.minecraft;

import java.util.List;
import java.util.Optional;

/**
 * client.gui.ParentElement: passes input to its children. A click goes to the first child that
 * takes it, which becomes focused; keys and typed characters go to the focused child; a scroll
 * goes to the child under the mouse.
 */
public interface class_4069 extends class_364 {
    // children
    List<? extends class_364> method_25396();

    // isDragging
    boolean method_25397();

    // setDragging
    void method_25398(boolean dragging);

    // getFocused
    class_364 method_25399();

    // setFocused(Element)
    void method_25395(class_364 focused);

    // hoveredElement
    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 e : method_25396()) if (e.method_25405(mouseX, mouseY)) return Optional.of(e);
        return Optional.empty();
    }

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 e : List.copyOf(method_25396())) {
            if (e.method_25402(mouseX, mouseY, button)) {
                method_25395(e);
                if (button == 0) method_25398(true);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        method_25398(false);
        class_364 f = method_25399();
        if (f != null && f.method_25406(mouseX, mouseY, button)) return true;
        return method_19355(mouseX, mouseY).filter(e -> e != f && e.method_25406(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        class_364 f = method_25399();
        return f != null && method_25397() && button == 0 && f.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return method_19355(mouseX, mouseY).filter(e -> e.method_25401(mouseX, mouseY, horizontal, vertical)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        class_364 f = method_25399();
        return f != null && f.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        class_364 f = method_25399();
        return f != null && f.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        class_364 f = method_25399();
        return f != null && f.method_25400(chr, modifiers);
    }

    @Override
    default void method_25365(boolean focused) {}

    @Override
    default boolean method_25370() {
        return method_25399() != null;
    }
}
