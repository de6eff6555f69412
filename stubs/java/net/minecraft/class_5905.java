/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.TitleFadeS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.TitleFadeS2CPacket: fade-in, stay and fade-out ticks of titles. */
public class class_5905 implements class_2596<Object> {
    private final int fadeInTicks, stayTicks, fadeOutTicks;

    public class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) {
        this.fadeInTicks = fadeInTicks;
        this.stayTicks = stayTicks;
        this.fadeOutTicks = fadeOutTicks;
    }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_5905> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeInt(p.fadeInTicks);
        buf.writeInt(p.stayTicks);
        buf.writeInt(p.fadeOutTicks);
    }, buf -> new class_5905(buf.readInt(), buf.readInt(), buf.readInt()));

    /** getFadeInTicks */
    public int method_34240() { return fadeInTicks; }
    /** getStayTicks */
    public int method_34241() { return stayTicks; }
    /** getFadeOutTicks */
    public int method_34242() { return fadeOutTicks; }

    @Override public String toString() { return "TitleFade[" + fadeInTicks + ", " + stayTicks + ", " + fadeOutTicks + "]"; }
}
