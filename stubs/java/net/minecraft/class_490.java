/* Stand-in of Minecraft 1.21.1 (client.gui.screen.ingame.InventoryScreen) for running Daltevel here. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** client.gui.screen.ingame.InventoryScreen: the player's own inventory, with the player drawn in it. */
public class class_490 extends class_465<class_1703> {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
        this.player = player;
        this.field_25267 = 97;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25293(class_2960.method_60656("textures/gui/container/inventory.png"), field_2776, field_2800,
                field_2792, field_2779, 0, 0, field_2792, field_2779, 256, 256);
        // The player is drawn at a fixed rotation here, while the game's inventory turns the drawn
        // player to follow the mouse.
        method_48472(context, field_2776 + 51, field_2800 + 75, 30f, new Vector3f(0, 1f, 0),
                new Quaternionf().rotationZ((float) Math.PI), null, player);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
    }

    // drawEntity(context, x, y, size, translation, rotation, cameraRotation, entity)
    public static void method_48472(class_332 context, float x, float y, float size, Vector3f translation,
            Quaternionf rotation, Quaternionf cameraRotation, class_1309 entity) {
        class_4587 m = context.method_51448();
        m.method_22903();
        m.method_22904(x, y, 50.0);
        m.method_22905(size, size, -size);
        m.method_46416(translation.x, translation.y, translation.z);
        m.method_22907(rotation);
        class_310 client = class_310.method_1551();
        class_332.Op op = new class_332.Op("entity", x - size / 2, y - size * entity.method_17682(), size,
                size * entity.method_17682(), 0, 0, String.valueOf(class_7923.field_41177.method_10221(entity.method_5864())));
        context.record(op);
        if (client != null) {
            class_898 dispatcher = client.method_1561();
            dispatcher.method_3954(entity, 0, 0, 0, 0f, 1f, m, context.method_51450(), 0xF000F0);
        }
        context.method_51452();
        m.method_22909();
    }
}
