/* Stand-in of Minecraft 1.21.1 (network.PacketCallbacks) for running Daltevel here. */
package net.minecraft;


/** network.PacketCallbacks: what to do once a packet was sent. */
public interface class_7648 {
    /** onSuccess */
    default void method_45083() {}

    /** always(runnable) */
    static class_7648 method_45084(Runnable runnable) {
        return new class_7648() {
            @Override public void method_45083() { runnable.run(); }
        };
    }
}
