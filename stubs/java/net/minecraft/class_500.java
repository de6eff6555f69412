/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.MultiplayerScreen) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.multiplayer.MultiplayerScreen: its title and a Back button to the parent screen (no worlds or servers to list here). */
public class class_500 extends class_437 {
    private final class_437 parent;

    public class_500(class_437 parent) {
        super(class_2561.method_43470("Play Multiplayer"));
        this.parent = parent;
    }

    public class_437 parent() {
        return parent;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int w = field_22793.method_27525(field_22785);
        context.method_51439(field_22793, field_22785, (field_22789 - w) / 2, 20, 0xFFFFFF, true);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
