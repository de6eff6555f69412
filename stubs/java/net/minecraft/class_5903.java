/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.SubtitleS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.SubtitleS2CPacket */
public class class_5903 implements class_2596<Object> {
    private final class_2561 subtitle;

    public class_5903(class_2561 subtitle) { this.subtitle = subtitle; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_5903> CODEC = class_9139.method_56438((p, buf) -> buf.writeText(p.subtitle),
            buf -> new class_5903(buf.readText()));

    /** getSubtitle */
    public class_2561 method_34234() { return subtitle; }

    @Override public String toString() { return "Subtitle[" + (subtitle == null ? "" : subtitle.getString()) + "]"; }
}
