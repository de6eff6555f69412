/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.WorldTimeUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.WorldTimeUpdateS2CPacket: the world's time and time of day. */
public record class_2761(long time, long timeOfDay, boolean tickDayTime) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2761> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeLong(p.time);
        buf.writeLong(p.timeOfDay);
        buf.writeBoolean(p.tickDayTime);
    }, buf -> new class_2761(buf.readLong(), buf.readLong(), buf.readBoolean()));
}
