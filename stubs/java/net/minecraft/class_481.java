/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.CreativeInventoryScreen) for running Daltevel here. */
package net.minecraft;

/** client.gui.screen.ingame.CreativeInventoryScreen: the creative inventory (the player's own slots here). */
public class class_481 extends class_465<class_1703> {
    public class_481(class_746 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("itemGroup.inventory"));
        this.field_2792 = 195;
        this.field_2779 = 136;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25293(class_2960.method_60656("textures/gui/container/creative_inventory/tab_inventory.png"),
                field_2776, field_2800, field_2792, field_2779, 0, 0, field_2792, field_2779, 256, 256);
    }
}
