/* Stand-in of Minecraft 1.21.1 (SharedConstants) for running Daltevel here. */
package net.minecraft;

/** SharedConstants: this stand-in is Minecraft 1.21.1 (protocol 767, data version 3955). */
public class class_155 {
    private static final class_6489 VERSION = new class_6489() {
        @Override public String method_48019() { return "1.21.1"; }
        @Override public String method_48018() { return "1.21.1"; }
        @Override public int method_48020() { return 767; }
        @Override public boolean method_48022() { return true; }
        @Override public String toString() { return "1.21.1"; }
    };

    public static class_6489 method_16673() { return VERSION; } // getGameVersion
}
