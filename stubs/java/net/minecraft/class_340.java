/* Stand-in of Minecraft 1.21.1 (client.gui.hud.DebugHud) for running Daltevel here. */
package net.minecraft;

/** client.gui.hud.DebugHud: the F3 screen, shown or not. */
public class class_340 {
    private boolean showDebugHud;

    // shouldShowDebugHud
    public boolean method_53536() {
        return showDebugHud;
    }

    // toggleDebugHud
    public void method_53539() {
        showDebugHud = !showDebugHud;
    }

    public void setShown(boolean shown) {
        showDebugHud = shown;
    }
}
