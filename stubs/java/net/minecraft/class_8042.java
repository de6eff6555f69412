/* Stand-in of Minecraft 1.21.1 (network.packet.s2c.play.BundleS2CPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.s2c.play.BundleS2CPacket */
public class class_8042 extends class_8038<Object> {
    public class_8042(Iterable<class_2596<? super Object>> packets) {
        super(packets);
    }

    @Override public String toString() { return "Bundle" + super.toString().substring(getClass().getSimpleName().length()); }
}
