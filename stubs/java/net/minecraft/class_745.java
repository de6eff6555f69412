/* Stand-in of Minecraft 1.21.1 (client.network.OtherClientPlayerEntity) for running Daltevel here. */
package net.minecraft;

/**
 * client.network.OtherClientPlayerEntity: another player as this client sees it. It follows the
 * server player it stands for in this process: position (interpolated from the last tick),
 * rotation, pose, sneaking, sprinting, invisibility, health, hurt timers, equipment and hand swing.
 */
public class class_745 extends class_742 {
    private final class_3222 server;

    public class_745(class_638 world, class_3222 server) {
        super(world, server.method_7334());
        this.server = server;
        method_5838(server.method_5628());
        follow();
        method_5670();
    }

    public class_3222 serverPlayer() {
        return server;
    }

    /** Copies the server player's state. */
    public void follow() {
        method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(),
                server.method_36455());
        method_5847(server.method_5791());
        field_6283 = server.field_6283;
        method_18799(server.method_18798());
        method_18380(server.method_18376());
        method_5660(server.method_5715());
        method_5728(server.method_5624());
        method_5648(server.method_5767());
        method_6033(server.method_6032());
        field_6235 = server.field_6235;
        field_6254 = server.field_6254;
        field_6213 = server.field_6213;
        field_6251 = server.field_6251;
        field_6252 = server.field_6252;
        method_20803(server.method_20802());
        class_1661 mine = method_31548(), theirs = server.method_31548();
        for (int i = 0; i < Math.min(mine.method_5439(), theirs.method_5439()); i++) {
            mine.method_5447(i, theirs.method_5438(i).method_7972());
        }
        mine.field_7545 = theirs.field_7545;
    }

    @Override
    public void method_5773() {
        method_5670();
        follow();
    }
}
