/* Stand-in of Minecraft 1.21.1 (network.packet.c2s.login.LoginHelloC2SPacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.c2s.login.LoginHelloC2SPacket: the name (and profile id) a client logs in with. */
public record class_2915(String comp_765, java.util.UUID comp_907) implements class_2596<class_2911> {
    /** Stand-in helper: the packet's codec. */
    public static final class_9139<class_9129, class_2915> CODEC = class_9139.method_56438((p, buf) -> {
        class_9135.field_48554.encode(buf, p.comp_765);
        buf.writeUuid(p.comp_907);
    }, buf -> new class_2915(class_9135.field_48554.decode(buf), buf.readUuid()));

    @Override public void method_11054(class_2911 listener) { listener.method_12641(this); }

    @Override public String toString() { return "LoginHello[" + comp_765 + ", " + comp_907 + "]"; }
}
