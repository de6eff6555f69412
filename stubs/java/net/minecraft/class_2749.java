/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.HealthUpdateS2CPacket) for running Daltevel here. */
package net.minecraft;

/** network.packet.s2c.play.HealthUpdateS2CPacket: the player's health, food and saturation. */
public record class_2749(float health, int food, float saturation) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2749> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeFloat(p.health);
        class_2540.writeVarInt(buf, p.food);
        buf.writeFloat(p.saturation);
    }, buf -> new class_2749(buf.readFloat(), class_2540.readVarInt(buf), buf.readFloat()));
}
