/* Stand-in of Minecraft 1.21.1 (network.packet.BundlePacket) for running Daltevel here. */
package net.minecraft;


/** network.packet.BundlePacket: several packets handled together. */
public abstract class class_8038<T> implements class_2596<T> {
    private final Iterable<class_2596<? super T>> packets;

    protected class_8038(Iterable<class_2596<? super T>> packets) {
        this.packets = packets;
    }

    public Iterable<class_2596<? super T>> method_48324() { return packets; } // getPackets

    @Override public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName()).append('[');
        String sep = "";
        for (class_2596<? super T> p : packets) {
            b.append(sep).append(p);
            sep = ", ";
        }
        return b.append(']').toString();
    }
}
