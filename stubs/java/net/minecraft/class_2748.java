/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.ExperienceBarUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.ExperienceBarUpdateS2CPacket: the player's experience: progress in the level, total and level. */
public record class_2748(float progress, int total, int level) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2748> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeFloat(p.progress);
        class_2540.writeVarInt(buf, p.total);
        class_2540.writeVarInt(buf, p.level);
    }, buf -> new class_2748(buf.readFloat(), class_2540.readVarInt(buf), class_2540.readVarInt(buf)));
}
