/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.GenericContainerScreen) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.ingame.GenericContainerScreen: a container's slots above the player's inventory. */
public class class_476 extends class_465<class_1703> {
    public class_476(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        int rows = 0;
        // Rows are counted from non-player slots, rounded up (28 → 4), where the game asks the
        // handler.
        for (class_1735 s : handler.field_7761) if (!(s.field_7871 instanceof class_1661)) rows++;
        rows = Math.max(1, (rows + 8) / 9);
        this.field_2779 = 114 + rows * 18;
        this.field_25270 = field_2779 - 94;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25293(class_2960.method_60656("textures/gui/container/generic_54.png"), field_2776, field_2800, field_2792, field_2779, 0, 0,
                field_2792, field_2779, 256, 256);
    }
}
