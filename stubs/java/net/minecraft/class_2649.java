/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.InventoryS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.InventoryS2CPacket: every slot of a screen handler (0 the player's own) and the cursor stack. */
public record class_2649(int syncId, int revision, java.util.List<class_1799> contents, class_1799 cursorStack) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2649> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
        class_2540.writeVarInt(buf, p.revision);
        class_2540.writeVarInt(buf, p.contents.size());
        for (class_1799 s : p.contents) class_1799.field_49268.encode(buf, s);
        class_1799.field_49268.encode(buf, p.cursorStack);
    }, buf -> {
        int syncId = class_2540.readVarInt(buf), revision = class_2540.readVarInt(buf);
        java.util.List<class_1799> contents = new java.util.ArrayList<>();
        for (int n = class_2540.readVarInt(buf); n > 0; n--) contents.add(class_1799.field_49268.decode(buf));
        return new class_2649(syncId, revision, contents, class_1799.field_49268.decode(buf));
    });
}
