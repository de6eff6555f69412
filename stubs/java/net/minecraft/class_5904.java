/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.TitleS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.TitleS2CPacket */
public class class_5904 implements class_2596<Object> {
    private final class_2561 title;

    public class_5904(class_2561 title) { this.title = title; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_5904> CODEC = class_9139.method_56438((p, buf) -> buf.writeText(p.title),
            buf -> new class_5904(buf.readText()));

    /** getTitle */
    public class_2561 method_34238() { return title; }

    @Override public String toString() { return "Title[" + (title == null ? "" : title.getString()) + "]"; }
}
