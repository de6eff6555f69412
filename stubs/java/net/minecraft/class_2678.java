/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.GameJoinS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.GameJoinS2CPacket: the player has joined: its entity id, its world, game mode and view distance, and whether death shows the death screen. */
public record class_2678(int comp_1727, class_2960 dimension, String dimensionType, class_1934 gameMode, int viewDistance, boolean showDeathScreen) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2678> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.comp_1727);
        buf.writeId(p.dimension);
        class_9135.field_48554.encode(buf, p.dimensionType);
        buf.writeEnum(p.gameMode);
        class_2540.writeVarInt(buf, p.viewDistance);
        buf.writeBoolean(p.showDeathScreen);
    }, buf -> new class_2678(class_2540.readVarInt(buf), buf.readId(), class_9135.field_48554.decode(buf), buf.readEnum(class_1934.class), class_2540.readVarInt(buf), buf.readBoolean()));
}
