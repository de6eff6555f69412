/* Stand-in of Minecraft 1.21.1 (client.gui.screen.DisconnectedScreen) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.DisconnectedScreen: why the connection ended, and a button back to the parent screen. */
public class class_419 extends class_437 {
    private final class_437 parent;
    private final class_2561 reason;

    public class_419(class_437 parent, class_2561 title, class_2561 reason) {
        super(title);
        this.parent = parent;
        this.reason = reason;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Title Screen"), b -> field_22787.method_1507(parent))
                .method_46434(field_22789 / 2 - 100, field_22790 / 2 + 30, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51439(field_22793, field_22785, (field_22789 - field_22793.method_27525(field_22785)) / 2, field_22790 / 2 - 30, 0xAAAAAA, true);
        // The reason is drawn as one unwrapped line; Minecraft's screen wraps a long reason over
        // several lines.
        context.method_51439(field_22793, reason, (field_22789 - field_22793.method_27525(reason)) / 2, field_22790 / 2 - 10, 0xFFFFFF, true);
    }
}
