/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.OpenScreenS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.OpenScreenS2CPacket: the server opened a container screen for the player: its sync id, its rows of 9 slots and its title. */
public record class_3944(int syncId, int rows, class_2561 name) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_3944> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
        class_2540.writeVarInt(buf, p.rows);
        buf.writeText(p.name);
    }, buf -> new class_3944(class_2540.readVarInt(buf), class_2540.readVarInt(buf), buf.readText()));
}
