/* Stand-in of Minecraft 1.21.1 (client.gui.screen.multiplayer.ConnectScreen) for running Daltevel here. */
package net.minecraft;

import java.util.function.Consumer;

/**
 * client.gui.screen.multiplayer.ConnectScreen. connect makes the entry the
 * client's current server, shows this screen and hands the request to the connector the stand-in
 * game installs (setConnector: the player joins the server there, or the disconnected screen tells
 * why not); without one the screen stays on "Connecting..." until cancelled.
 */
public class class_412 extends class_437 {
    /** One connect request. */
    public record Request(class_310 client, class_639 address, class_642 info, boolean quickPlay, class_9112 cookies) {}

    private static Consumer<Request> connector;

    private final class_437 parent;
    private final class_642 info;

    private class_412(class_437 parent, class_642 info) {
        super(class_2561.method_43470("Connecting to the server..."));
        this.parent = parent;
        this.info = info;
    }

    /** Installs what carries out connect requests (the stand-in game's client: its server, or the address tried). */
    public static void setConnector(Consumer<Request> c) {
        connector = c;
    }

    // connect(parent, client, address, info, quickPlay, cookieStorage)
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
            boolean quickPlay, class_9112 cookieStorage) {
        Request r = new Request(client, address, info, quickPlay, cookieStorage);
        client.setCurrentServerEntry(info);
        client.method_1507(new class_412(parent, info));
        if (connector != null) connector.accept(r);
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), b -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 120 + 12, 200, 20).method_46431());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public void method_25419() {
        field_22787.setCurrentServerEntry(null);
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        String s = "Connecting to " + (info == null ? "the server" : info.field_3761) + "...";
        context.method_51433(field_22793, s, (field_22789 - field_22793.method_1727(s)) / 2, field_22790 / 2 - 50,
                0xAAAAAA, true);
    }
}
