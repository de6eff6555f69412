/* Stand-in of Minecraft 1.21.1 (network.packet.CustomPayload) for running Daltevel here. */
package net.minecraft;

/** network.packet.CustomPayload */
public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // getId

    /** network.packet.CustomPayload$Id */
    public static final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = id;
        }

        public class_2960 comp_2242() { // id
            return id;
        }

        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && other.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
        /**
         * Prints the bare id, where the game's record form prints it wrapped as Id[id=…].
         */
        @Override public String toString() { return id.toString(); }
    }

    /** network.packet.CustomPayload$Type: a payload id with its codec. */
    public static final class class_9155<B, T extends class_8710> {
        private final class_9154<T> id;
        private final class_9139<B, T> codec;

        public class_9155(class_9154<T> id, class_9139<B, T> codec) {
            this.id = id;
            this.codec = codec;
        }

        public class_9154<T> comp_2243() { return id; } // id
        public class_9139<B, T> comp_2244() { return codec; } // codec
    }
}
