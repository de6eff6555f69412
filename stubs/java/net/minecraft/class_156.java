/* Stand-in of Minecraft 1.21.1 (util.Util) for running Daltevel here. */
package net.minecraft;

import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

/** util.Util */
public class class_156 {
    public static final UUID field_25140 = new UUID(0L, 0L); // NIL_UUID

    /** getOperatingSystem: from the os.name property, or the stand-in setting standin.os (e.g. "windows") when set. */
    public static class_156.class_158 method_668() {
        String os = System.getProperty("standin.os", System.getProperty("os.name", "")).toLowerCase(Locale.ROOT);
        if (os.contains("win")) return class_158.field_1133;
        if (os.contains("mac")) return class_158.field_1137;
        if (os.contains("solaris") || os.contains("sunos")) return class_158.field_1134;
        if (os.contains("linux") || os.contains("unix")) return class_158.field_1135;
        return class_158.field_1136;
    }

    public static long method_658() { return System.nanoTime() / 1_000_000L; } // getMeasuringTimeMs
    public static long method_648() { return System.nanoTime(); } // getMeasuringTimeNano
    public static long method_659() { return System.currentTimeMillis(); } // getEpochTimeMs

    /** make: applies the initializer to the object and returns it. */
    public static <T> T method_654(T object, Consumer<? super T> initializer) {
        initializer.accept(object);
        return object;
    }

    /** util.Util$OperatingSystem */
    public enum class_158 {
        /** LINUX */ field_1135("linux"),
        /** SOLARIS */ field_1134("solaris"),
        /** WINDOWS */ field_1133("windows"),
        /** OSX */ field_1137("mac"),
        /** UNKNOWN */ field_1136("unknown");

        private final String name;
        class_158(String name) { this.name = name; }
        public String method_15() { return name; } // getName
    }
}
