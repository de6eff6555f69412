/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.UpdateSelectedSlotS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.UpdateSelectedSlotS2CPacket: the server picks the player's hotbar slot. */
public record class_2735(int slot) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2735> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeByte(p.slot);
    }, buf -> new class_2735(buf.readByte()));
}
