/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.MultiplayerWarningScreen) for running Daltevel here. */
package net.minecraft;

/**
 * client.gui.screen.multiplayer.MultiplayerWarningScreen: the third-party server notice. Proceed
 * sets skipMultiplayerWarning, saves the options and opens the multiplayer screen; Back returns.
 */
public class class_4749 extends class_437 {
    private final class_437 parent;

    public class_4749(class_437 parent) {
        super(class_2561.method_43470("Online Play is not Rated"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Proceed"), b -> {
            // Proceed always sets and saves the skip flag here, unlike the game's screen, which
            // does so only when its "do not show again" checkbox is ticked.
            field_22787.field_1690.field_21840 = true;
            field_22787.field_1690.method_1640();
            field_22787.method_1507(new class_500(parent));
        }).method_46434(field_22789 / 2 - 155, field_22790 - 40, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 40, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int w = field_22793.method_27525(field_22785);
        context.method_51439(field_22793, field_22785, (field_22789 - w) / 2, 30, 0xFFFFFF, true);
        context.method_51433(field_22793, "Online play may include content that is not rated.", field_22789 / 2 - 150, 60,
                0xFFFFFF, false);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
