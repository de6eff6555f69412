/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.EntitiesDestroyS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.EntitiesDestroyS2CPacket: entities leave the player's view (or the world). */
public record class_2716(java.util.List<Integer> ids) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2716> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.ids.size());
        for (int id : p.ids) class_2540.writeVarInt(buf, id);
    }, buf -> {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) ids.add(class_2540.readVarInt(buf));
        return new class_2716(ids);
    });
}
