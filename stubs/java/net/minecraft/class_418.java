/* Stand-in of Minecraft 1.21.1 (client.gui.screen.DeathScreen) for running Daltevel here. */
package net.minecraft;

/**
 * client.gui.screen.DeathScreen: "You Died!" with the death message; Respawn asks the server to
 * respawn the player (the respawn it sends back closes the screen), Title Screen leaves the server.
 */
public class class_418 extends class_437 {
    private final class_2561 message;

    public class_418(class_2561 message) {
        super(class_2561.method_43470("You Died!"));
        this.message = message;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Respawn"), b -> field_22787.method_1562()
                .method_52787(new class_2799(class_2799.class_2800.field_12774))).method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Title Screen"), b -> field_22787.method_18099())
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 96, 200, 20).method_46431());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51439(field_22793, field_22785, (field_22789 - field_22793.method_27525(field_22785)) / 2, 30, 0xFFFFFF, true);
        if (message != null) context.method_51439(field_22793, message, (field_22789 - field_22793.method_27525(message)) / 2, 85, 0xFFFFFF, true);
    }
}
