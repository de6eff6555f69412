/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ScreenHandlerSlotUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.ScreenHandlerSlotUpdateS2CPacket: one slot of a screen handler changed (slot -1 of sync id -1: the cursor). */
public record class_2653(int syncId, int revision, int slot, class_1799 stack) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2653> CODEC = class_9139.method_56438((p, buf) -> {
        class_2540.writeVarInt(buf, p.syncId);
        class_2540.writeVarInt(buf, p.revision);
        buf.writeShort(p.slot);
        class_1799.field_49268.encode(buf, p.stack);
    }, buf -> new class_2653(class_2540.readVarInt(buf), class_2540.readVarInt(buf), buf.readShort(), class_1799.field_49268.decode(buf)));
}
