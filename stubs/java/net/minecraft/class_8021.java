/* Stand-in of Minecraft 1.21.1 (client.gui.widget.Widget) for running Daltevel here. */
package net.minecraft;

/** client.gui.widget.Widget: a positioned rectangle. */
public interface class_8021 {
    // setY
    void method_46419(int y);

    // setX
    void method_46421(int x);

    // getX
    int method_46426();

    // getY
    int method_46427();

    // getWidth
    int method_25368();

    // getHeight
    int method_25364();

    // setPosition
    default void method_48229(int x, int y) {
        method_46421(x);
        method_46419(y);
    }
}
