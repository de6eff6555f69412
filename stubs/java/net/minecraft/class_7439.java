/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.GameMessageS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.GameMessageS2CPacket: a system message, in chat or (overlay) over the hotbar. */
public record class_7439(class_2561 comp_763, boolean comp_764) implements class_2596<Object> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_7439> CODEC = class_9139.method_56438((p, buf) -> {
        buf.writeText(p.comp_763);
        buf.writeBoolean(p.comp_764);
    }, buf -> new class_7439(buf.readText(), buf.readBoolean()));

    @Override public String toString() {
        return (comp_764 ? "ActionBar[" : "SystemChat[") + (comp_763 == null ? "" : comp_763.getString()) + "]";
    }
}
