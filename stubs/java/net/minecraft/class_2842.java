/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.play.UpdatePlayerAbilitiesC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.play.UpdatePlayerAbilitiesC2SPacket: the client starts or stops flying. */
public class class_2842 implements class_2596<class_2792> {
    private final boolean flying;

    public class_2842(boolean flying) { this.flying = flying; }

    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2842> CODEC = class_9139.method_56438((p, buf) -> buf.writeBoolean(p.flying),
            buf -> new class_2842(buf.readBoolean()));

    /** isFlying */
    public boolean method_12346() { return flying; }

    @Override public void method_11054(class_2792 listener) { listener.method_12059(this); }

    @Override public String toString() { return "UpdatePlayerAbilities[flying=" + flying + "]"; }
}
